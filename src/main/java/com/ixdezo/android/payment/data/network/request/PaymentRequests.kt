/*
 * Serializes payment requests as JSON bodies of media type application/json. Each function writes
 * its own fields into a Gson JsonObject, then the private method() adds the payment method's
 * fields, and the object's text becomes an OkHttp RequestBody.
 */
package com.ixdezo.android.payment.data.network.request

import com.google.gson.JsonObject
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.PaymentRequestParams
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val JSON = "application/json".toMediaType()

/**
 * Every body names the payment system and the method. Google Pay adds its token and a saved card
 * adds its account uuid, while other methods add nothing more.
 */
private fun JsonObject.method(method: PaymentMethod) = apply {
    addProperty("paymentSystem", method.paymentSystem)
    addProperty("paymentMethod", method.name)
    when (method) {
        is PaymentMethod.GooglePay -> addProperty("token", method.token)
        is PaymentMethod.SavedCreditCard -> addProperty("accountUuid", method.creditCard.uuid)
        else -> Unit
    }
}

/** The order, amount and currency to pay, with the method that pays them. */
fun PaymentRequestParams.toNetworkRequest(method: PaymentMethod): RequestBody = JsonObject().apply {
    addProperty("orderId", orderId)
    addProperty("amount", amount)
    addProperty("currency", currency)
    method(method)
}.toString().toRequestBody(JSON)

/** A QR code for paying a product; absent ids are left out. */
fun QrCodeRedirect.Request.toNetworkRequest(method: PaymentMethod): RequestBody = JsonObject().apply {
    addProperty("productId", productId)
    assetId?.let { addProperty("assetId", it) }
    promotionId?.let { addProperty("promotionId", it) }
    campaignId?.let { addProperty("campaignId", it) }
    addProperty("qrCodeUrl", qrCodeUrl)
    addProperty("qrCodeWidth", qrCodeWidth)
    addProperty("qrCodeHeight", qrCodeHeight)
    method(method)
}.toString().toRequestBody(JSON)

/** A QR code for paying a vote. */
fun QrCodeRedirect.VotingRequest.toNetworkRequest(method: PaymentMethod): RequestBody = JsonObject().apply {
    // Unlike in the product QR request, every field here is written without a null check.
    addProperty("voteId", voteId)
    addProperty("amount", amount)
    addProperty("deviceId", deviceId)
    addProperty("qrCodeUrl", qrCodeUrl)
    addProperty("qrCodeWidth", qrCodeWidth)
    addProperty("qrCodeHeight", qrCodeHeight)
    method(method)
}.toString().toRequestBody(JSON)
