package com.ixdezo.tv.ui.error.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import live.shown
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener

/** A server error on a home screen opens the server error dialog over the home; its button answers the screen with "result_ok". */
@RunWith(RobolectricTestRunner::class)
class ServerErrorPopupDialogTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @Test
    fun theHomeShowsItAndItsButtonAnswersOk() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home is up (its content pane's screen shows the dialogs it is asked for) once the start's answers are in.
        assertTrue(idleUntil { component.mainGraph.homeContentNavigation.getChildRouter() != null })
        val results = mutableListOf<String>()
        component.mainGraph.homeContentNavigation.showGenericErrorDialog(object : DialogResultListener {
            override fun onFragmentResult(action: String, data: Bundle) { results += action }
        })
        fun dialog() = shown(activity.supportFragmentManager).filterIsInstance<ServerErrorPopupDialog>().firstOrNull()
        assertTrue(idleUntil { dialog()?.view != null })
        dialog()!!.onConfirm()
        assertTrue(idleUntil { dialog() == null })
        assertEquals(listOf("result_ok"), results)
    }
}
