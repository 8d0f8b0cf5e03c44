/*
 * Runs the auth interactor against the backend the rule starts, without running io work in place
 * and without the area sync. Two tests sign in by account, one right and one wrong. A third signs
 * in with a mobile number and an SMS code, and a fourth checks two refusals. Each test checks the
 * NetworkResult type and whether the login repository reports a signed-in session.
 * clearLoginState's return value shows which account was left stored.
 */
package com.ixdezo.tv.usecase

import org.junit.Rule
import live.LiveBackendRule
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.android.domain.model.login.OtpChannelType
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthPreferenceKeys
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-in by personal account and password, as the app's component does it against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthInteractorTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)
    /**
     * A getter, so the component is looked up from the Hilt application only when a test runs,
     * after the rule has started the backend.
     */
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Test
    fun theAccountAndItsPasswordSignInAndTheSignInStepsAreForgotten() = runBlocking {
        // The account is stored first so the test can later see whether sign-in clears it.
        data.authDataStore.updatePreference(AuthPreferenceKeys.ACCOUNT, "100200300")

        val result = data.authInteractor.loginByContract("100200300", "secret")

        assertTrue(result is NetworkResult.Success<*>)
        assertTrue(data.loginRepository.isAuth())
        // An empty string here means a successful sign-in forgot the stored account.
        assertEquals("", data.authDataStore.clearLoginState())
    }

    /**
     * Unlike a successful sign-in, the refused one leaves the stored account in place and no
     * session.
     */
    @Test
    fun aWrongPasswordIsRefusedAsInvalidCredentialsAndTheAccountIsKept() = runBlocking {
        data.authDataStore.updatePreference(AuthPreferenceKeys.ACCOUNT, "100200300")

        val result = data.authInteractor.loginByContract("100200300", "wrong")

        assertTrue((result as NetworkResult.Error<*>).failure is LoginError.InvalidCredentialsError)
        assertFalse(data.loginRepository.isAuth())
        // The account stored before the attempt is returned unchanged.
        assertEquals("100200300", data.authDataStore.clearLoginState())
    }

    @Test
    fun theMobileNumberSignsInWithTheCodeSentToIt() = runBlocking {
        // A code must be requested for the number before the PIN sign-in can succeed.
        assertTrue(data.authInteractor.requestOtp("380501112233", OtpChannelType.SMS) is NetworkResult.Success<*>)

        assertTrue(data.authInteractor.loginWithPin("380501112233", "1234") is NetworkResult.Success<*>)
        assertTrue(data.loginRepository.isAuth())
    }

    @Test
    fun anInactiveAccountAndANumberWithoutTvAreRefusedAsSuch() = runBlocking {
        // This account's refusal comes back as SubscriberInactive rather than as invalid
        // credentials.
        val inactive = data.authInteractor.loginByContract("100200301", "fttb") as NetworkResult.Error<*>
        assertTrue(inactive.failure is LoginError.SubscriberInactive)

        // The request result is ignored. Only the PIN step's refusal is checked.
        data.authInteractor.requestOtp("380931112233", OtpChannelType.SMS)
        val noTv = data.authInteractor.loginWithPin("380931112233", "0000") as NetworkResult.Error<*>
        assertTrue(noTv.failure is LoginError.SubscriberHasNotTvPackage)
        assertFalse(data.loginRepository.isAuth())
    }
}
