package com.brimetec.domain.model

/** The backend's answer to an applied promo code: the product it opens, or the error code. */
sealed class PromocodeData {
    class Success(val code: Int, val productName: String, val productId: String, val endDate: Long) : PromocodeData()

    class Error(val code: Int) : PromocodeData()
}
