/*
 * Shows a full-screen Compose dialog that offers an anonymous user a way to log in, and routes the
 * outcome by the LoginNavigatorType passed to newInstance. onCreate reads that type and an
 * optional RestoreIntent from the arguments. createView and handleBackPressed both branch on the
 * type: Home hands off to the home router's login screen, while Live and VodPlayback open a
 * LoginDialogFragment or, on cancel, report "anonymous_login_cancelled". Dependencies are injected
 * in onAttach, so they are ready before onCreate and the view run.
 */
package com.ixdezo.tv.ui.auth.anonymous_pop_up

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import auth.login.dialog.LoginDialogFragment
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import ui.compose.ComposeContainer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

@AndroidEntryPoint
class AnonymousDialog : BaseAuthDialog(), ImageHelperAware {

    @Inject
    lateinit var anonymousStateHolder: AnonymousPopUpManager

    @Inject
    lateinit var homeRouterContract: HomeRouterContract

    /**
     * Set to Undefined when the arguments hold no usable value; with Undefined the continue action
     * does nothing and back press returns false.
     */
    private var loginNavigatorType: LoginNavigatorType? = null
    private var restoreIntent: RestoreIntent? = null
    override val screenTracker: ScreenConfig =
        ScreenConfig(ScreenType.Anonymous, AnonymousDialog::class.simpleName)

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            this.setContent {
                ComposeContainer {

                    showAnonymousScreen(
                        cancel = {
                            anonymousStateHolder.setLoading(false)
                            handleBackPressed()
                        },
                        continueAfterLogin = {
                            when (loginNavigatorType) {
                                LoginNavigatorType.Home -> {
                                    // The loading flag is set before navigation, and the cancel
                                    // callback is the only shown place that clears it.
                                    anonymousStateHolder.setLoading(true)
                                    homeRouterContract.openLogin(LoginNavigatorType.Home, restoreIntent = restoreIntent)
                                    // dismiss shortly after navigation has been requested
                                    lifecycleScope.launch {
                                        // Runs in lifecycleScope, so the dismiss is dropped if the
                                        // fragment's lifecycle ends within these 50 ms.
                                        delay(50)
                                        dismissDialog()
                                    }
                                }

                                // For playback sources the login dialog opens on top through the
                                // parent fragment manager, and this dialog stays shown. The
                                // non-null assertion holds because this branch matched a concrete
                                // type.
                                LoginNavigatorType.Live,
                                LoginNavigatorType.VodPlayback ->
                                    LoginDialogFragment().show(
                                        parentFragmentManager,
                                        "LOGIN_DIALOG",
                                        loginNavigatorType!!
                                    )

                                else -> {}
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as com.ixdezo.tv.di.AppComponent).authGraph.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis covers both absent arguments and a missing or wrongly typed entry, since
        // either makes the let yield null. API 33+ uses the typed getParcelable, while older
        // versions cast the untyped result.
        loginNavigatorType = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("ket_navigation_type", LoginNavigatorType::class.java)
            } else {
                args.getParcelable<Parcelable>("ket_navigation_type") as? LoginNavigatorType
            }
        } ?: LoginNavigatorType.Undefined
        restoreIntent = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("key_navigation_restore_intent", RestoreIntent::class.java)
            } else {
                args.getParcelable<Parcelable>("key_navigation_restore_intent") as? RestoreIntent
            }
        }
    }

    /**
     * Returns true only for Live and VodPlayback, which notify the result listener with an empty
     * Bundle before dismissing; Live also releases the host player first.
     */
    override fun handleBackPressed(): Boolean {
        return when (loginNavigatorType) {
            LoginNavigatorType.Home -> {
                dismissDialog()
                false
            }

            LoginNavigatorType.Live -> {
                playbackHost?.player?.release()
                notifyResult("anonymous_login_cancelled", Bundle())
                dismissDialog()
                true
            }

            LoginNavigatorType.VodPlayback -> {
                notifyResult("anonymous_login_cancelled", Bundle())
                dismissDialog()
                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Commits a transaction with no fragment operations, recording only a back-stack entry
        // under this name.
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            addToBackStack("ANONYMOUS_AUTH_FRAGMENT")
            commit()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        prepareDialog()

        // Back presses on the dialog window are forwarded to dispatchBackPressed instead of the
        // default cancel.
        return object : Dialog(activity as Context) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                dispatchBackPressed()
            }
        }.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A transparent background with MATCH_PARENT layout lets the Compose content cover the
            // whole window.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.attributes?.windowAnimations = R.style.AuthAnimation
        }
    }

    companion object {
        /**
         * The argument keys here must match the ones read in onCreate; a null restoreIntent is
         * stored and read back as null.
         */
        fun newInstance(
            loginNavigatorType: LoginNavigatorType,
            restoreIntent: RestoreIntent?
        ): AnonymousDialog {
            return AnonymousDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("ket_navigation_type", loginNavigatorType)
                    putParcelable("key_navigation_restore_intent", restoreIntent)
                }
            }
        }
    }
}
