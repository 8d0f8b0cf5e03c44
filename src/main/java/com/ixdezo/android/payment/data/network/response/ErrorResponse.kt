package com.ixdezo.android.payment.data.network.response

/** The payment API's error body. */
class ErrorResponse(val errorCode: String, val errorMessage: String? = null, val statusCode: Int? = null)
