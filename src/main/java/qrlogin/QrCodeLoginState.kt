/*
 * QR login screen state; the defaults mean no code, bitmap or error, and not loading.
 */
package qrlogin

import android.graphics.Bitmap
import com.ixdezo.android.domain.exception.General

data class QrCodeLoginState(
    val code: String = "",
    val link: String = "",
    val qrCodeBitmap: Bitmap? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val serverError: General.ServerError? = null
)
