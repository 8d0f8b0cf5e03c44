/*
 * Exposes the payment backend as RxJava Singles that each end in a domain Response. Every call
 * builds a network request with toNetworkRequest, sends it through the lazily created PaymentApi,
 * and, where the payload is raw, parses the data field with Gson into a response class. HTTP
 * failures are turned into ApiResponse values that carry the status code and the parsed error
 * body, so mapDomain receives them as ordinary responses, while any other failure still ends the
 * Single with an error. getSupportedPaymentMethods joins two requests, available payment systems
 * and saved payment accounts, into one list.
 */
package com.ixdezo.android.payment

import com.google.gson.Gson
import com.ixdezo.android.payment.data.PaymentApi
import com.ixdezo.android.payment.data.PaymentNetworkService
import com.ixdezo.android.payment.data.asListMapper
import com.ixdezo.android.payment.data.mapper.PaymentAccountMapper
import com.ixdezo.android.payment.data.mapper.PaymentDataMapper
import com.ixdezo.android.payment.data.mapper.PaymentResultMapper
import com.ixdezo.android.payment.data.mapper.PaymentSystemMapper
import com.ixdezo.android.payment.data.mapper.QrCodeMapper
import com.ixdezo.android.payment.data.mapper.SaveCardMapper
import com.ixdezo.android.payment.data.network.ApiResponse
import com.ixdezo.android.payment.data.network.mapDomain
import com.ixdezo.android.payment.data.network.request.toNetworkRequest
import com.ixdezo.android.payment.data.network.response.ErrorResponse
import com.ixdezo.android.payment.data.network.response.PaymentDataResponse
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.android.payment.domain.model.PaymentData
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.PaymentRequestParams
import com.ixdezo.android.payment.domain.model.PaymentResult
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.payment.domain.model.SaveCardData
import com.ixdezo.android.payment.domain.model.SaveCardDataResponse
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.HttpException
import java.nio.charset.Charset

/**
 * The config and the OkHttp builder are used only to build the network service; the class is open
 * so it can be subclassed.
 */
open class PaymentManager(config: ServerConfig, builder: OkHttpClient.Builder) {

    /**
     * Built when the manager is constructed, while the API interface below is only fetched from it
     * on the first call.
     */
    private val paymentService = PaymentNetworkService(config, builder)

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still share one PaymentApi
     * instance.
     */
    private val paymentApi: PaymentApi by lazy {
        paymentService.getPaymentApi()
    }

    /**
     * Sends a Google Pay payment through the regular pay endpoint and maps the result with the
     * GPay result mapper.
     */
    fun executePayViaGooglePay(
        params: PaymentRequestParams,
        pay: PaymentMethod.GooglePay
    ): Single<Response<PaymentResult.GPay>> {
        return paymentApi
            .pay(params.toNetworkRequest(pay))
            .map {
                // A null data field stays null and only the response code is kept; otherwise data
                // is parsed into PaymentDataResponse.GPay with a new Gson instance on each
                // emission.
                ApiResponse(
                    it.data?.let { data -> Gson().fromJson(data, PaymentDataResponse.GPay::class.java) },
                    it.responseCode
                )
            }
            // HTTP errors become an ApiResponse carrying the parsed error body
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    // Reads the whole error body as text in the platform default charset; the
                    // result is null when the exception has no response or the response has no
                    // body.
                    val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                    val errorResponse = if (json != null) {
                        // If the body is not valid JSON, Gson throws here, and the exception from
                        // inside onErrorResumeNext fails the Single instead of producing an
                        // ApiResponse.
                        Gson().fromJson(json, ErrorResponse::class.java)
                    } else {
                        // With no body to parse, the error code "http.error" stands in, so
                        // mapDomain still gets an ErrorResponse.
                        ErrorResponse("http.error")
                    }
                    // The data is null and the HTTP status comes from the exception, so a 402
                    // reply, for example, reaches the mapper as code 402 with its error body.
                    Single.just(ApiResponse(null, error.code(), errorResponse))
                } else {
                    // Failures that are not HTTP errors, such as connection failures, pass through
                    // unchanged as Single errors.
                    Single.error(error)
                }
            }
            .mapDomain(PaymentResultMapper.GPayMapper())
    }

    /**
     * Pays with a card that is already saved; the endpoint depends on the amount.
     */
    fun executePayViaSavedCard(
        params: PaymentRequestParams,
        card: PaymentMethod.SavedCreditCard
    ): Single<Response<PaymentResult.Card>> {
        // The match is exact: an amount of 0F goes to payZero, while 0.01F or any other non-zero
        // value goes to pay.
        val requestCall = when (params.amount) {
            0F -> paymentApi.payZero(params.toNetworkRequest(card))
            else -> paymentApi.pay(params.toNetworkRequest(card))
        }

        return requestCall
            .map {
                // Both endpoints are parsed the same way, into PaymentDataResponse.Data, and then
                // mapped with the card result mapper.
                ApiResponse(
                    it.data?.let { data -> Gson().fromJson(data, PaymentDataResponse.Data::class.java) },
                    it.responseCode
                )
            }
            // HTTP errors become an ApiResponse carrying the parsed error body
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    // Same HTTP error conversion as in executePayViaGooglePay, including the
                    // "http.error" fallback and the failure on unparsable JSON.
                    val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                    val errorResponse = if (json != null) {
                        Gson().fromJson(json, ErrorResponse::class.java)
                    } else {
                        ErrorResponse("http.error")
                    }
                    Single.just(ApiResponse(null, error.code(), errorResponse))
                } else {
                    Single.error(error)
                }
            }
            .mapDomain(PaymentResultMapper.CardMapper())
    }

    /**
     * Unlike executePayViaSavedCard, this always calls pay, even for a zero amount, and maps to
     * PaymentData.Card instead of a payment result.
     */
    fun getCardPaymentData(
        params: PaymentRequestParams,
        card: PaymentMethod.Card
    ): Single<Response<PaymentData.Card>> {
        return paymentApi
            .pay(params.toNetworkRequest(card))
            .map {
                ApiResponse(
                    it.data?.let { data -> Gson().fromJson(data, PaymentDataResponse.Data::class.java) },
                    it.responseCode
                )
            }
            // HTTP errors become an ApiResponse carrying the parsed error body
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                    val errorResponse = if (json != null) {
                        Gson().fromJson(json, ErrorResponse::class.java)
                    } else {
                        ErrorResponse("http.error")
                    }
                    Single.just(ApiResponse(null, error.code(), errorResponse))
                } else {
                    Single.error(error)
                }
            }
            .mapDomain(PaymentDataMapper.CardMapper())
    }

    /**
     * getQrCodeRedirect already returns a typed response, so no Gson parsing step comes before the
     * error conversion and QrCodeMapper.
     */
    fun getQrCodeRedirectData(
        request: QrCodeRedirect.Request,
        method: PaymentMethod
    ): Single<Response<QrCodeRedirect.Data>> {
        return paymentApi
            .getQrCodeRedirect(request.toNetworkRequest(method))
            // HTTP errors become an ApiResponse carrying the parsed error body
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                    val errorResponse = if (json != null) {
                        Gson().fromJson(json, ErrorResponse::class.java)
                    } else {
                        ErrorResponse("http.error")
                    }
                    Single.just(ApiResponse(null, error.code(), errorResponse))
                } else {
                    Single.error(error)
                }
            }
            .mapDomain(QrCodeMapper())
    }

    /**
     * Uses the same endpoint and mapper as getQrCodeRedirectData; only the request built from a
     * VotingRequest differs.
     */
    fun getVotingQrCodeRedirectData(
        request: QrCodeRedirect.VotingRequest,
        method: PaymentMethod
    ): Single<Response<QrCodeRedirect.Data>> {
        return paymentApi
            .getQrCodeRedirect(request.toNetworkRequest(method))
            // HTTP errors become an ApiResponse carrying the parsed error body
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                    val errorResponse = if (json != null) {
                        Gson().fromJson(json, ErrorResponse::class.java)
                    } else {
                        ErrorResponse("http.error")
                    }
                    Single.just(ApiResponse(null, error.code(), errorResponse))
                } else {
                    Single.error(error)
                }
            }
            .mapDomain(QrCodeMapper())
    }

    /**
     * Always uses payZero to register a card, parsing the data field into SaveCardDataResponse
     * before SaveCardMapper runs.
     */
    fun getSaveCardData(
        params: PaymentRequestParams,
        card: PaymentMethod.Card
    ): Single<Response<SaveCardData>> {
        return paymentApi
            .payZero(params.toNetworkRequest(card))
            .map {
                ApiResponse(
                    it.data?.let { data -> Gson().fromJson(data, SaveCardDataResponse::class.java) },
                    it.responseCode
                )
            }
            // HTTP errors become an ApiResponse carrying the parsed error body
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException) {
                    val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                    val errorResponse = if (json != null) {
                        Gson().fromJson(json, ErrorResponse::class.java)
                    } else {
                        ErrorResponse("http.error")
                    }
                    Single.just(ApiResponse(null, error.code(), errorResponse))
                } else {
                    Single.error(error)
                }
            }
            .mapDomain(SaveCardMapper())
    }

    /**
     * Fetches the payment systems for serviceType (default "SVOD") and keeps the methods of the
     * first system whose name equals paymentSystem, or an empty list if none matches. It then zips
     * this with the saved cards of the same system, each turned into a PaymentMethod, and merges
     * the two responses. zipWith waits for both requests, and a non-HTTP failure in either one
     * fails the result.
     */
    fun getSupportedPaymentMethods(
        paymentSystem: String,
        serviceType: String = "SVOD"
    ): Single<Response<List<PaymentMethod>>> = paymentApi
        .getAvailablePaymentSystem(serviceType)
        // HTTP errors become an ApiResponse carrying the parsed error body
        .onErrorResumeNext { error: Throwable ->
            if (error is HttpException) {
                val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                val errorResponse = if (json != null) {
                    Gson().fromJson(json, ErrorResponse::class.java)
                } else {
                    ErrorResponse("http.error")
                }
                Single.just(ApiResponse(null, error.code(), errorResponse))
            } else {
                Single.error(error)
            }
        }
        .mapDomain(PaymentSystemMapper().asListMapper())
        .mapTo { system ->
            system.firstOrNull { it.name == paymentSystem }?.paymentMethods ?: mutableListOf()
        }
        .zipWith(
            getSavedCreditCard(paymentSystem).mapTo { list ->
                list.map { financeAccount -> PaymentMethod.create(financeAccount) }
            }
        ) { paymentMethodResp, savedCard ->
            paymentMethodResp.merge(savedCard)
        }

    /**
     * Requests every payment account, applies the same HTTP error conversion as the other calls,
     * and maps the accounts to CreditCard items.
     */
    private fun getSavedCreditCard(paymentSystem: String): Single<Response<List<CreditCard>>> = paymentApi
        .getPaymentAccounts()
        // HTTP errors become an ApiResponse carrying the parsed error body
        .onErrorResumeNext { error: Throwable ->
            if (error is HttpException) {
                val json = error.response()?.errorBody()?.byteString()?.string(Charset.defaultCharset())
                val errorResponse = if (json != null) {
                    Gson().fromJson(json, ErrorResponse::class.java)
                } else {
                    ErrorResponse("http.error")
                }
                Single.just(ApiResponse(null, error.code(), errorResponse))
            } else {
                Single.error(error)
            }
        }
        .mapDomain(
            PaymentAccountMapper.SavedCard().asListMapper {
                // Keeps only accounts whose paymentSystem equals the requested one, so cards from
                // other systems never reach the merged list.
                it.paymentSystem == paymentSystem
            }
        )
}
