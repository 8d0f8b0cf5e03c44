/*
 * Shows the login flow as a dialog that hosts its screens in a child fragment manager and acts as
 * their navigation container. Callers open it through show, which stores a LoginNavigatorType in
 * the arguments. onAttach injects the navigators and tips holder. onViewCreated uses the stored
 * type to pick the live or VOD navigator, registers itself with that navigator, and adds a
 * ChooseAuthTypeFragment as the first screen.
 */
package auth.login.dialog

import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import app.ui.binding.LoginDialogBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator
import com.ixdezo.tv.navigation.playback.LoginNavigator
import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import app.tv.navigation.TvNavigator
import navigation.router.FragmentManagerHost
import toast.TipsDataHolder
import meltadex.BaseRightMeltaDex
import javax.inject.Inject

class LoginDialogFragment : BaseRightMeltaDex(), TvNavigator, FragmentManagerHost {

    companion object {
        private const val NAVIGATOR_TYPE = "navigator_type"
    }

    @Inject
    lateinit var liveNavigator: LivePlaybackNavigator
    @Inject
    lateinit var vodNavigator: VodPlaybackNavigator
    @Inject
    lateinit var tipsDataHolder: TipsDataHolder

    override val analyticDialogModel: ScreenConfig =
        ScreenConfig(ScreenType.MAIN, LoginDialogFragment::class.simpleName)

    /**
     * Set in provideView; reading it earlier throws because it is lateinit.
     */
    private lateinit var layout: LoginDialogBinding
    // Kept in the arguments, so a dialog the system recreates still has it.
    private val navigatorType: LoginNavigatorType
        get() = arguments?.getParcelable(NAVIGATOR_TYPE) ?: LoginNavigatorType.Undefined

    /**
     * Inflates the binding without attaching it to container, and keeps it for the dialog's
     * lifetime.
     */
    override fun provideView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        layout = LoginDialogBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onAttach(context: Context) {
        // Injection has to happen here, before onViewCreated reads the navigators through
        // playbackNavigator; the cast throws ClassCastException if the application is not a Hilt
        // component manager.
        super.onAttach(context)
        ((context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as com.ixdezo.tv.di.AppComponent).authGraph.inject(this)
    }

    /**
     * Replaces any existing arguments with the navigator type. playbackNavigator only resolves
     * when the dialog is opened through this method rather than the base show.
     */
    fun show(manager: FragmentManager, tag: String, loginNavigatorType: LoginNavigatorType) {
        arguments = bundleOf(NAVIGATOR_TYPE to loginNavigatorType)
        super.show(manager, tag)
    }

    override val navigationContainer: FragmentManagerHost get() = this
    /**
     * Resolved again on each read. Undefined, which is also the result when arguments are missing,
     * throws, so opening without a type fails in onViewCreated.
     */
    override val playbackNavigator: LoginNavigator get() {
        return when (navigatorType) {
            LoginNavigatorType.Live -> liveNavigator
            LoginNavigatorType.VodPlayback -> vodNavigator
            else ->
                throw IllegalArgumentException("You are trying use LoginDialog with wrong LoginNavigatorType, type: $navigatorType")
        }
    }
    override val toastNavigator: TipsDataHolder get() = tipsDataHolder

    override fun startActivityWithIntent(intent: Intent, requestCode: Int?) {
        // A null requestCode starts the activity without expecting a result; otherwise the result
        // returns to this fragment under that code.
        if (requestCode == null) startActivity(intent) else startActivityForResult(intent, requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigator must know this dialog as its login router before the first screen can
        // navigate.
        playbackNavigator.setLoginRouterListener(this)
        childFragmentManager.commit {
            val chooseAuthTypeFragment = ChooseAuthTypeFragment.newInstance(navigatorType)
            setReorderingAllowed(true)
            add(R.id.content_view, chooseAuthTypeFragment, chooseAuthTypeFragment.tag)
            // Because the first screen is on the back stack, popping it leaves content_view empty.
            addToBackStack(chooseAuthTypeFragment.tag)
        }
    }

    fun dismissLogin() {
        dismissQuietly()
    }
}
