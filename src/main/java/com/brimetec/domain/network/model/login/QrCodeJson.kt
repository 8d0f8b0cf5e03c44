package com.brimetec.domain.network.model.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The sign-in code the auth service generates, and the link the QR code encodes. */
@JsonIgnoreProperties(ignoreUnknown = true)
class QrCodeJson(
    var code: String? = null,
    var link: String? = null
)
