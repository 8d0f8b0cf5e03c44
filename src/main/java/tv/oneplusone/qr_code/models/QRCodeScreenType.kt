/*
 * Gives each QR code screen the link its code encodes. Every url except EmptyType's comes from a
 * top-level constant. The sealed base is parcelable, so a screen type can be passed in Android
 * bundles.
 */
package tv.oneplusone.qr_code.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

const val TYPE_QR_CODE_RECOVER_PASS = "https://qr.example/recover-password"
const val TYPE_QR_CODE_AUTH_INACTIVE_FFTB_SUBSCRIBER = "https://qr.example/inactive"
const val TYPE_QR_CODE_CREATE_PROFILE = "https://qr.example/create-profile"
const val TYPE_QR_CODE_ADVERTISING_DOWNLOAD = "https://downloads.example/web"

const val TYPE_QR_CODE_SUPERPOWER_ERROR_UNAVAILABLE_110 = "https://app-link.example/unavailable"

const val TYPE_QR_CODE_TOP_UP_ACCOUNT = "https://topup.example/account"
/**
 * Same url as TYPE_QR_CODE_TOP_UP_ACCOUNT, so TopUpAccount and AccountReplenishment differ by
 * type, not by url.
 */
const val TYPE_QR_CODE_ACCOUNT_REPLENISHMENT = "https://topup.example/account"

const val TYPE_QR_CODE_SUPERPOWER_B2B = "https://operator.example/business/mobile/services/selfcare"

@Parcelize
sealed class QRCodeScreenType(val url: String) : Parcelable {

    data object TopUpAccount : QRCodeScreenType(url = TYPE_QR_CODE_TOP_UP_ACCOUNT)

    data object AccountReplenishment : QRCodeScreenType(url = TYPE_QR_CODE_ACCOUNT_REPLENISHMENT)

    data object RecoverPassword : QRCodeScreenType(url = TYPE_QR_CODE_RECOVER_PASS)

    data object AuthInactiveFFTBUser : QRCodeScreenType(url = TYPE_QR_CODE_AUTH_INACTIVE_FFTB_SUBSCRIBER)

    data object CreateProfile : QRCodeScreenType(url = TYPE_QR_CODE_CREATE_PROFILE)
    data object AdvertisingDownloads : QRCodeScreenType(url = TYPE_QR_CODE_ADVERTISING_DOWNLOAD)
    /**
     * Its url is a descriptive label, not a link.
     */
    data object EmptyType : QRCodeScreenType(url = "This type: QRCodeScreenType.EmptyType")

    data object SuperPowerErrorUnavailable110 : QRCodeScreenType(url = TYPE_QR_CODE_SUPERPOWER_ERROR_UNAVAILABLE_110)

    /**
     * Shares the url of SuperPowerErrorUnavailable110 and adds a nullable value. Being a plain
     * class rather than a data class, two instances are equal only when they are the same object.
     */
    class SuperPowerErrorUnavailable126(val value: String?) :
        QRCodeScreenType(url = TYPE_QR_CODE_SUPERPOWER_ERROR_UNAVAILABLE_110)

    data object SuperPowerB2B : QRCodeScreenType(url = TYPE_QR_CODE_SUPERPOWER_B2B)
}
