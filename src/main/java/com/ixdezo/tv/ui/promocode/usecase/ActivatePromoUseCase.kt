package com.ixdezo.tv.ui.promocode.usecase

import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.model.PromocodeData
import com.brimetec.domain.network.model.wildfire.PromocodeResponse
import ep.a_2
import retrofit2.HttpException
import so.v_2
import so.w_2

class ActivatePromoUseCase(
    private val promoCode: String,
    private val session: WFSession
) {

    fun execute(): v_2<PromocodeData> =
        v_2.i<String> { emitPromoCode(it) }
            .v { session.applyPromoCode(it) }
            .R(a_2.c())
            .D { response ->
                return@D toPromocodeData(response)
            }
            .H {
                return@H toPromocodeError(it)
            }

    private fun emitPromoCode(emitter: w_2<String>) {
        var generatedPromoCode = promoCode

        // A 12-digit code is split into dash-separated groups of four
        if (promoCode.length == 12 && isDigitsOnly(promoCode)) {
            // For example, "123456789012" becomes "1234-5678-9012"; any other input is sent
            // unchanged.
            generatedPromoCode = promoCode.chunked(4).joinToString("-")
        }

        emitter.onSuccess(generatedPromoCode)
    }

    private fun toPromocodeError(e: Throwable): PromocodeData =
        if (e is HttpException) {
            PromocodeData.Error(e.a())
        } else {
            // Failures that are not HttpException map to code -1.
            PromocodeData.Error(-1)
        }

    /**
     * Anything Long can parse counts, including a string with a leading '+' or '-'.
     */
    private fun isDigitsOnly(s: String): Boolean = s.toLongOrNull() != null

    private fun toPromocodeData(response: PromocodeResponse): PromocodeData =
        if (response.code == 0) {
            PromocodeData.Success(response.code, response.productName.orEmpty(), response.productId ?: "", response.endDate ?: -1)
        } else {
            PromocodeData.Error(response.code)
        }

    companion object
}
