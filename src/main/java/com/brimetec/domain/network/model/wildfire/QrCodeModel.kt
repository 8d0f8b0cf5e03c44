package com.brimetec.domain.network.model.wildfire

/** A sign-in code and the link to show as a QR code. */
data class QrCodeModel(val code: String, val link: String)
