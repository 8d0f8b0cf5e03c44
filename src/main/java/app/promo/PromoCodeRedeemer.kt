/*
 * Redeems a promo code through WFSession and maps the outcome to a PromoResult. redeem chains
 * these steps in order: emitFormattedCode, requestPromo, subscription on the io scheduler,
 * toPromoResult, and toErrorResult, which turns a Throwable into a PromoError.
 */
package app.promo

import io.reactivex.schedulers.Schedulers
import com.commonWildfire.dto.promocode.PromocodeResponse
import com.brimetec.data.network.wildfire.WFSession
import promo.PromoResult
import io.reactivex.Single
import io.reactivex.SingleEmitter
import retrofit2.HttpException

class PromoCodeRedeemer(
    private val promoCode: String,
    private val wfSession: WFSession,
) {

    fun redeem(): Single<PromoResult> = Single
        .i { emitter -> emitFormattedCode(emitter) }
        .x { requestPromo(it) }
        .subscribeOn(Schedulers.io())
        .F { toPromoResult(it) }
        .K { toErrorResult(it) }

    // A 12-digit numeric code is sent as dash-separated groups.
    private fun emitFormattedCode(emitter: SingleEmitter<String>) {
        // For example, 123456789012 is split into groups of four and sent as 1234-5678-9012. Any
        // other length, or a code that toLongOrNull rejects, is sent unchanged.
        if (promoCode.length == 12 && promoCode.isNumeric()) {
            emitter.a(promoCode.chunked(GROUP_LENGTH).joinToString(separator = "-"))
        } else {
            emitter.a(promoCode)
        }
    }

    private fun requestPromo(promo: String) = wfSession.applyPromoCode(promo)

    private fun toPromoResult(response: PromocodeResponse) = buildResult(response)

    private fun toErrorResult(error: Throwable): PromoResult {
        // HTTP failures keep their status code, and other failures get -1.
        return if (error is HttpException) {
            PromoResult.PromoError(statusCode = error.code())
        } else {
            PromoResult.PromoError(statusCode = UNKNOWN_ERROR)
        }
    }

    private fun String.isNumeric(): Boolean = toLongOrNull() != null

    private fun buildResult(it: PromocodeResponse): PromoResult {
        // A response code of 0 is success, where a null product name or id becomes an empty string
        // and a null end date becomes -1. Any other code becomes a PromoError carrying that code.
        return if (it.code == 0) {
            PromoResult.PromoSuccess(
                code = it.code,
                productName = it.productName.orEmpty(),
                productId = it.productId.orEmpty(),
                endDate = it.endDate ?: NO_END_DATE
            )
        } else {
            PromoResult.PromoError(statusCode = it.code)
        }
    }

    companion object {
        private const val GROUP_LENGTH = 4
        private const val UNKNOWN_ERROR = -1
        private const val NO_END_DATE = -1L
    }
}
