/*
 * A contract for authentication and profile access that also serves as the in-memory subscriber
 * and auth storage it extends. It covers anonymous and resumed sessions, logout, available
 * products, and logins by phone, contract or token. It also covers profile refresh, OTP, callback
 * and QR login steps.
 */
package com.brimetec.domain.auth

import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.commonWildfire.dto.purchase.Order
import com.commonWildfire.dto.profile.Profile
import com.brimetec.domain.network.model.wildfire.QrCodeModel
import login.LoginViaMsisdnParams
import login.LoginViaTokenParams
import login.OtpRequestParams
import io.reactivex.Single

interface LoginRepository : SubscriberInMemoryStorage, AuthInMemoryStorage {

    override fun isAuth(): Boolean

    fun loginAnonymously(isUserRequest: Boolean = true): Single<Profile>

    fun loginWithOldSession(): Single<Profile>

    fun logout(clearSession: Boolean = true): Single<Boolean>

    fun getAvailableProducts(): Single<List<Order>>

    /**
     * These suspend calls return NetworkResult, while the session methods above return Single.
     */
    suspend fun loginByPhone(loginViaMsisdnParams: LoginViaMsisdnParams): NetworkResult<Profile>
    suspend fun loginByContract(contract: String, password: String): NetworkResult<Profile>
    suspend fun loginByToken(loginViaTokenParams: LoginViaTokenParams): NetworkResult<Profile>

    suspend fun updateProfile(): NetworkResult<Profile>

    suspend fun requestOtp(phoneNumber: String, params: OtpRequestParams): NetworkResult<Unit>
    /**
     * This overload requests an OTP without OtpRequestParams; the other takes them alongside the
     * phone number.
     */
    suspend fun requestOtp(phoneNumber: String): NetworkResult<Unit>

    suspend fun requestCallback(phoneNumber: String): NetworkResult<Unit>

    suspend fun generateQrCode(): NetworkResult<QrCodeModel>
    suspend fun confirmLoginByQr(): NetworkResult<Unit>
}
