package com.ixdezo.android.domain.exception

/** Why a promo code or a code login was refused. */
sealed class PromoCodeError(message: String?) : Failure(message) {
    class Forbidden(message: String?) : PromoCodeError(message)
}
