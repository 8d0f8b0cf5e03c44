/*
 * Converts between the proto enum for the right-side auth dialog and the app's
 * AuthRightSideDialogType, in both directions. The proto value EXPIRED_TOKEN_DIALOG corresponds to
 * InvalidCredentialsEvent. For the five listed proto values, toProto(toDialogType()) gives back
 * the same value.
 */
package app.authdialog

import authstate.AuthRightSideDialogType
import com.ixdezo.tv.AuthRightMeltaDexTypeProto

/**
 * Any proto value not named here, such as an unrecognized one, falls back to Default rather than
 * failing.
 */
fun AuthRightMeltaDexTypeProto.toDialogType(): AuthRightSideDialogType =
    when (this) {
        AuthRightMeltaDexTypeProto.DEFAULT -> AuthRightSideDialogType.Default
        AuthRightMeltaDexTypeProto.INCORRECT_QR -> AuthRightSideDialogType.IncorrectQr
        AuthRightMeltaDexTypeProto.EXPIRED_QR_CODE -> AuthRightSideDialogType.ExpiredQrCode
        AuthRightMeltaDexTypeProto.EXPIRED_TOKEN_DIALOG -> AuthRightSideDialogType.InvalidCredentialsEvent
        AuthRightMeltaDexTypeProto.INCORRECT_PROFILE -> AuthRightSideDialogType.IncorrectProfile
        else -> AuthRightSideDialogType.Default
    }

/**
 * There is no else branch, so the compiler requires every AuthRightSideDialogType case to be
 * covered. InvalidCredentialsEvent is matched with is, so any instance of it maps to
 * EXPIRED_TOKEN_DIALOG.
 */
fun AuthRightSideDialogType.toProto(): AuthRightMeltaDexTypeProto =
    when (this) {
        AuthRightSideDialogType.Default -> AuthRightMeltaDexTypeProto.DEFAULT
        AuthRightSideDialogType.IncorrectQr -> AuthRightMeltaDexTypeProto.INCORRECT_QR
        AuthRightSideDialogType.ExpiredQrCode -> AuthRightMeltaDexTypeProto.EXPIRED_QR_CODE
        is AuthRightSideDialogType.InvalidCredentialsEvent -> AuthRightMeltaDexTypeProto.EXPIRED_TOKEN_DIALOG
        AuthRightSideDialogType.IncorrectProfile -> AuthRightMeltaDexTypeProto.INCORRECT_PROFILE
    }
