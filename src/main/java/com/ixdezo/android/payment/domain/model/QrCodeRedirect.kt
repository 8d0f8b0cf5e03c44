/*
 * Sealed model of QR-code redirect requests; both variants carry a target URL plus width and
 * height.
 */
package com.ixdezo.android.payment.domain.model

sealed class QrCodeRedirect {
    /**
     * Not a subclass, so an exhaustive when over QrCodeRedirect sees only Request and
     * VotingRequest.
     */
    data class Data(
        val encodeQrCode: String,
        val qrCodeContent: String,
    )

    data class Request(
        val productId: String,
        val assetId: String?,
        val promotionId: String?,
        val campaignId: String?,
        val qrCodeUrl: String,
        val qrCodeWidth: Int,
        val qrCodeHeight: Int
    ) : QrCodeRedirect()

    data class VotingRequest(
        val voteId: String,
        val amount: Int,
        val deviceId: String,
        val qrCodeUrl: String,
        val qrCodeWidth: Int,
        val qrCodeHeight: Int
    ) : QrCodeRedirect()
}
