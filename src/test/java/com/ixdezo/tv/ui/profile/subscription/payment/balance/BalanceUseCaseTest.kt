/*
 * Starts a stub BackendServer from a JSON file, points the app at it, signs in anonymously and
 * exercises withOptionalBalance. The predicate is applied to the request's value: false gives the
 * pair (7, null), and true for 112 adds a balance. Once the server is stopped, the balance comes
 * back null rather than as an error.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.balance

import live.pointAppAt
import backendstub.BackendServer
import com.ixdezo.tv.di.AppComponent
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** The balance joins a request's result only when its condition asks for it, and its failure leaves none. */
@RunWith(RobolectricTestRunner::class)
class BalanceUseCaseTest {
    private val backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theBalanceIsAddedOnlyWhenTheConditionAsks() {
        pointAppAt(backend.baseUrl())
        val component = AppComponent(RuntimeEnvironment.getApplication())
        component.data.loginRepository.loginAnonymously(false).blockingGet()
        val balance = component.paymentGraph.balanceUseCase

        assertEquals(7 to null, balance.withOptionalBalance(Single.just(7)) { false }.blockingGet())
        val withBalance = balance.withOptionalBalance(Single.just(112)) { it == 112 }.blockingGet()
        assertEquals(112, withBalance.first)
        assertNotNull(withBalance.second)

        // After this stop the balance request cannot reach the server, and the test expects a null
        // second value instead of a failed Single.
        backend.stop()
        assertNull(balance.withOptionalBalance(Single.just(112)) { true }.blockingGet().second)
    }
}
