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

/** The data graph's profile repository (ProfileRepositoryImpl) over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryImplTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun theProfileSettingsRefreshListsTheAccountsProfilesWithTheOneInUseFirst() {
        val repository = signedIn("100200300", "secret").data.profileRepository
        repository.refreshProfile().blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Olena", "Taras"), repository.getUsers().value?.map { it.nickname })
        assertEquals(repository.getCurrentUser()?.id, repository.getUsers().value?.first()?.id)
    }

    @Test
    fun aWrongPinFailsTheRightOneIsValidatedUntilReset() {
        val repository = signedIn("100200300", "secret").data.profileRepository
        assertTrue(runCatching { repository.checkPinCode("0000").blockingGet() }.isFailure)
        assertFalse(repository.checkPinCodeStatus().blockingGet())
        assertTrue(repository.checkPinCode("1111").blockingGet())
        assertTrue(repository.checkPinCodeStatus().blockingGet())
        repository.resetPinCodeStatus().blockingAwait()
        assertFalse(repository.checkPinCodeStatus().blockingGet())
    }
}
