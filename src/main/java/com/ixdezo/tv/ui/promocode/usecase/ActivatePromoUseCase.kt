/*
 * Applies a promo code through the session and turns the result into PromocodeData. A 12-digit
 * code is reformatted before it is sent. A response code of 0 becomes Success, and any other code
 * or any thrown error becomes Error.
 */
package com.ixdezo.tv.ui.promocode.usecase

import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.model.PromocodeData
import com.commonWildfire.dto.promocode.PromocodeResponse
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import io.reactivex.Single
import io.reactivex.SingleEmitter

class ActivatePromoUseCase(
    private val promoCode: String,
    private val session: WFSession
) {

    /**
     * The Single never fails, because onErrorReturn maps errors to Error values; the network call
     * runs on the io scheduler.
     */
    fun execute(): Single<PromocodeData> =
        Single.create<String> { emitPromoCode(it) }
            .flatMap { session.applyPromoCode(it) }
            .subscribeOn(Schedulers.io())
            .map { response ->
                return@map toPromocodeData(response)
            }
            .onErrorReturn {
                return@onErrorReturn toPromocodeError(it)
            }

    private fun emitPromoCode(emitter: SingleEmitter<String>) {
        var generatedPromoCode = promoCode

        // A 12-digit code is split into dash-separated groups of four
        if (promoCode.length == 12 && isDigitsOnly(promoCode)) {
            // For example, 123456789012 becomes 1234-5678-9012; codes of any other length, or with
            // other characters, are sent unchanged.
            generatedPromoCode = promoCode.chunked(4).joinToString("-")
        }

        emitter.onSuccess(generatedPromoCode)
    }

    /**
     * An HTTP failure keeps its status code, and any other throwable is reported as -1.
     */
    private fun toPromocodeError(e: Throwable): PromocodeData =
        if (e is HttpException) {
            PromocodeData.Error(e.code())
        } else {
            PromocodeData.Error(-1)
        }

    /**
     * Only the ASCII digits '0' to '9' count; a sign or any other character does not.
     */
    private fun isDigitsOnly(s: String): Boolean = s.isNotEmpty() && s.all { it in '0'..'9' }

    private fun toPromocodeData(response: PromocodeResponse): PromocodeData =
        if (response.code == 0) {
            // A missing product name or id becomes an empty string, and a missing end date becomes
            // -1.
            PromocodeData.Success(response.code, response.productName.orEmpty(), response.productId ?: "", response.endDate ?: -1)
        } else {
            PromocodeData.Error(response.code)
        }

    companion object
}
