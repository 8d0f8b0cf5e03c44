/*
 * Signs in with signedIn and uses the data graph's profile repository against the backend rule.
 * The first test refreshes profiles and reads the users list after idling the main looper. The
 * second checks how a wrong PIN's error reaches the caller and how the validation status is kept
 * and reset.
 */
package com.ixdezo.android.data.feature.profile

import android.os.Looper
import live.LiveBackendRule
import live.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The data graph's profile repository (ProfileRepositoryImpl) over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryImplTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theProfileSettingsRefreshListsTheAccountsProfilesWithTheOneInUseFirst() {
        val repository = signedIn("100200300", "secret").data.profileRepository
        repository.refreshProfile().blockingAwait()
        // Idling the main looper lets the refreshed list reach getUsers before its value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Olena", "Taras"), repository.getUsers().value?.map { it.nickname })
        // The profile in use heads the list.
        assertEquals(repository.getCurrentUser()?.id, repository.getUsers().value?.first()?.id)
    }

    @Test
    fun aWrongPinFailsWithTheBackendsCodeTheRightOneIsValidatedUntilReset() {
        val repository = signedIn("100200300", "secret").data.profileRepository
        // The backend's refusal (HTTP 400, its code 302) reaches the caller under its own code, with both codes and its text.
        val wrong = runCatching { repository.checkPinCode("0000").blockingGet() }.exceptionOrNull() as HttpException
        assertEquals(302, wrong.code())
        assertEquals("400/302 PIN does not match", wrong.message())
        // A failed check leaves the status false; the correct PIN 1111 returns true and sets it
        // until resetPinCodeStatus clears it.
        assertFalse(repository.checkPinCodeStatus().blockingGet())
        assertTrue(repository.checkPinCode("1111").blockingGet())
        assertTrue(repository.checkPinCodeStatus().blockingGet())
        repository.resetPinCodeStatus().blockingAwait()
        assertFalse(repository.checkPinCodeStatus().blockingGet())
    }
}
