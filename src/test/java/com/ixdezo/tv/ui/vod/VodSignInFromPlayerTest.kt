/*
 * Plays the movie as a guest and walks through sign-in on top of the player. The favourites button
 * in the control glue opens the AnonymousDialog, and its register button opens the
 * LoginDialogFragment. Within that dialog, the personal account screens take the contract number
 * and then the password through their view models. Each step waits on the fragments shown in the
 * activity's fragment manager, using over(). After sign-in, both dialogs must be gone, the
 * activity must not be finishing, and the toast holder must carry the profile's name. The second
 * test rebuilds the dialog from its no-argument constructor and the first dialog's arguments.
 */
package com.ixdezo.tv.ui.vod

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import auth.login.dialog.LoginDialogFragment
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousDialog
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.PersonalAccountViewModel
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordFragment
import com.ixdezo.tv.ui.auth.login.fragment.personal_account.password.PersonalAccountPasswordViewModel
import dagger.hilt.internal.GeneratedComponentManager
import android.view.KeyEvent
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import controlglue.PlaybackButton
import live.LiveBackendRule
import toast.ToastDialogFragment
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType
import live.click
import live.idleUntil
import live.shown
import live.viewsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A guest plays a movie and presses favourites: the player asks for sign-in (the anonymous pop-up), sign-up opens the sign-in dialog over the player, and signing in closes both. */
@RunWith(RobolectricTestRunner::class)
class VodSignInFromPlayerTest {
    @get:Rule
    val backend = LiveBackendRule()

    /**
     * Takes the last fragment of type F in the list shown() gives for the activity's manager, or
     * null if there is none.
     */
    private inline fun <reified F : Fragment> VodPlaybackFragment.over(): F? = shown(requireActivity().supportFragmentManager).filterIsInstance<F>().lastOrNull()

    @Test
    fun aGuestSignsInFromThePlayerAndThePlayerStays() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val player = playSummerRoad(guest = true)
        // The controls come up on a key; their favourites button asks a guest to sign in.
        player.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // A lambda, so that each poll looks the glue fragment up again; it may not exist yet.
        val glue = { player.childFragmentManager.fragments.filterIsInstance<VideoPlaybackControlGlueFragment>().singleOrNull() }
        assertTrue(idleUntil { glue()?.isControlsShown() == true })
        // single() requires exactly one favourites button among the glue's control buttons.
        click(glue()!!.controlButtons().filterIsInstance<PlaybackButton.Favourites>().single().button)
        assertTrue(idleUntil { player.over<AnonymousDialog>()?.view != null })
        // clickTag returns whether the tagged node was clicked, so the assertion fails if the
        // register button is missing.
        assertTrue(viewsOf<ComposeView>(player.over<AnonymousDialog>()!!.requireView()).single().clickTag("RegisterButton"))
        // ChooseAuthTypeFragment lives in the login dialog's own child manager, so that manager is
        // searched rather than the activity's.
        assertTrue(idleUntil { player.over<LoginDialogFragment>()?.let { shown(it.childFragmentManager).any { f -> f is ChooseAuthTypeFragment } } == true })
        assertTrue(viewsOf<ComposeView>(player.over<ChooseAuthTypeFragment>()!!.requireView()).single().clickTag("PersonalAccountButton"))
        assertTrue(idleUntil { player.over<PersonalAccountFragment>() != null })
        // ViewModelProvider on the shown fragment returns the view model that fragment uses, so
        // typing and onDone act as the screen itself would.
        ViewModelProvider(player.over<PersonalAccountFragment>()!!)[PersonalAccountViewModel::class.java].apply { onTextChanged("100200300"); onDone() }
        assertTrue(idleUntil { player.over<PersonalAccountPasswordFragment>() != null })
        ViewModelProvider(player.over<PersonalAccountPasswordFragment>()!!)[PersonalAccountPasswordViewModel::class.java].apply { updatePassword("secret"); validate() }
        // Waits until the login repository reports the session as signed in, before any dialog
        // checks.
        assertTrue(idleUntil { component.data.loginRepository.isAuth() })
        assertTrue(idleUntil { player.over<LoginDialogFragment>() == null && player.over<AnonymousDialog>() == null })
        // The player stays, with the signed-in profile's tip in its toast container.
        assertFalse(player.requireActivity().isFinishing)
        // The toast fragment must be resumed, not merely added.
        assertTrue(idleUntil { player.over<ToastDialogFragment>()?.isResumed == true })
        // The toast's type must be the profile kind, and it must carry the signed-in profile's
        // user name.
        assertEquals("Olena", (component.mainGraph.toastHolder.data?.type as ToastType.ProfileType).userName)
    }

    /** Recreated as Android's fragment manager does it (the no-argument constructor, then the saved arguments), the sign-in dialog still opens its first screen. */
    @Test
    fun aRecreatedSignInDialogOpensItsFirstScreen() {
        val player = playSummerRoad(guest = true)
        val manager = player.requireActivity().supportFragmentManager
        // The dialog is shown with a VodPlayback navigator type, which it keeps in its arguments.
        LoginDialogFragment().show(manager, "LOGIN_DIALOG", LoginNavigatorType.VodPlayback)
        assertTrue(idleUntil { player.over<LoginDialogFragment>()?.view != null })
        // The reference is kept so its arguments can be reused after the dialog is dismissed.
        val shownDialog = player.over<LoginDialogFragment>()!!
        shownDialog.dismiss()
        assertTrue(idleUntil { player.over<LoginDialogFragment>() == null })
        // The new instance is made reflectively, through the declared no-argument constructor, and
        // given the saved arguments. It is shown without a navigator type, so the first screen can
        // only come from those arguments.
        LoginDialogFragment::class.java.getDeclaredConstructor().newInstance().apply { arguments = shownDialog.arguments }.show(manager, "LOGIN_DIALOG")
        assertTrue(idleUntil { player.over<LoginDialogFragment>()?.let { shown(it.childFragmentManager).any { f -> f is ChooseAuthTypeFragment } } == true })
    }
}
