package com.commonWildfire.dto.qrcode_login.mapper

import com.brimetec.domain.network.model.login.QrCodeJson
import com.brimetec.domain.network.model.wildfire.QrCodeModel

/** A missing code or link reads as empty. */
fun QrCodeJson.toDomain(): QrCodeModel = QrCodeModel(code.orEmpty(), link.orEmpty())
