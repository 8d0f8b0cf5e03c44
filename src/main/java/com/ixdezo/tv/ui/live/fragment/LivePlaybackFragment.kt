package com.ixdezo.tv.ui.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import app.player.PlayerAction
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.live.new_epg.grid.EPGGridFragment
import com.ixdezo.tv.ui.live.age_verification.VerificationAge21CatfishFragment
import com.ixdezo.tv.ui.live.blocked.BlockedCatfishFragment
import com.ixdezo.tv.ui.verification.AgeVerificationListener
import tv.oneplusone.banner.model.TvCatfishBanner

/**
 * The live player screen of LivePlaybackActivity: plays the channel its arguments name (through
 * [LivePlaybackViewModel]), hosts the screens the player opens over the picture (programme
 * details, the EPG, dialogs, tips) in its own containers, and hands them activity results. The
 * catfish banners that stand before a channel (blocked account, age 21) are shown through the live
 * navigator and answer here.
 */
class LivePlaybackFragment : Fragment(), ActivityResultHandler, AgeVerificationListener {

    val viewModel: LivePlaybackViewModel by viewModels()

    /** The screen's view model comes from its Hilt activity's component, over the screen's arguments. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity(), super.getDefaultViewModelProviderFactory())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.live_playback_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.live_channel_title)!!
        viewModel.channel.observe(viewLifecycleOwner) { title.text = it.name }
        viewModel.catfishBanner.observe(viewLifecycleOwner, ::handleCatfishBanner)
    }

    fun handleCatfishBanner(banner: TvCatfishBanner?) {
        val screen = AnalyticsScreenInfoModel("live", "live_playback")
        val fragment = when (banner) {
            is TvCatfishBanner.Verification -> VerificationAge21CatfishFragment.newInstance(banner, screen)
            is TvCatfishBanner.Blocked -> BlockedCatfishFragment.newInstance(banner, screen)
            else -> return childFragmentManager.findFragmentById(R.id.live_catfish_container)
                ?.let { childFragmentManager.beginTransaction().remove(it).commit() }.let { }
        }
        (activity as LivePlaybackActivity).navigator.showCatfishFragment(fragment, childFragmentManager, this, R.id.live_catfish_container)
    }

    override fun onVerificationAccepted(banner: TvCatfishBanner.Verification) { viewModel.onVerificationAccepted() }

    override fun onVerificationDeclined(banner: TvCatfishBanner.Verification) = viewModel.onVerificationDeclined()

    /** A blocked account is offered its top up. */
    override fun onAcceptBlocked(banner: TvCatfishBanner.Blocked) =
        (activity as LivePlaybackActivity).navigator.navigateToAccountReplenishment(AccountReplenishmentDialogData(""), this)

    override fun onCloseBlocked(banner: TvCatfishBanner.Blocked) { viewModel.onCloseBlocked(banner) }

    @Deprecated("Results reach the hosted screens the way the activity hands them over.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun onPlayerResume() = viewModel.restore()

    override fun onStop() {
        super.onStop()
        viewModel.savePlaybackState()
    }

    /** A dialog opened over the player (sign-in, purchase) answered: the channel loads again with what it granted. */
    override fun onFragmentResult(action: String, data: Bundle) {
        viewModel.resume()
    }

    /** Back closes the top screen over the player, or the player itself when none is open. */
    fun onLivePlaybackBackPressed() {
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack()
        else activity?.finish()
    }

    /** The payment dialog is shown on the activity under the navigator's "dialog" tag. */
    fun closePaymentDialog() {
        (activity?.supportFragmentManager?.findFragmentByTag(PAYMENT_DIALOG_TAG) as? DialogFragment)?.dismiss()
    }

    fun dismissAnonymousDialog() = dismissChildDialogs { it == ANONYMOUS_DIALOG_TAG }

    /** The sign-in screens are shown under tags ending in "FRAGMENT_TAG". */
    fun dismissLoginDialog() = dismissChildDialogs { it.endsWith(LOGIN_DIALOG_TAG_SUFFIX) }

    /** A screen the player opens over the picture (e.g. programme details), on the back stack. */
    fun handleFeature(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.live_feature_container, fragment, FEATURE_TAG)
            .addToBackStack(FEATURE_TAG)
            .commit()
    }

    fun handlePlayChannelAction(action: PlayerAction.PlayCatchUp) = viewModel.playProgram(action)

    fun handleSelectChannel(action: PlayerAction.SelectChannel) = viewModel.selectChannel(action.data)

    fun handleSwitchProgram(action: PlayerAction.PlayInLiveProgram) = viewModel.playProgram(action)

    fun handleProgramUpdate(action: PlayerAction.PlayStartOver) = viewModel.playProgram(action)

    /** Opens the new EPG's grid over the picture, on the channel playing (of the group the player was opened on). */
    fun openEpgGrid() {
        val channel = viewModel.channel.value ?: return
        // The group under the key the screen's saved state reads it by (getContentGroupId).
        handleFeature(EPGGridFragment.newInstance(channel, arguments?.getString("content_group_id").orEmpty()))
    }

    /** Closes the screen shown over the picture (the EPG grid), if any. */
    fun closeEpgGrid() {
        if (childFragmentManager.findFragmentByTag(FEATURE_TAG) != null) {
            childFragmentManager.popBackStack(FEATURE_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** Where tips are shown: this screen's own manager while its view is up, else none. */
    fun getTipsFragmentManager(): FragmentManager? = if (view != null) childFragmentManager else null

    private fun dismissChildDialogs(matches: (String) -> Boolean) {
        childFragmentManager.fragments
            .filter { it is DialogFragment && it.tag?.let(matches) == true }
            .forEach { (it as DialogFragment).dismiss() }
    }

    companion object {
        private const val FEATURE_TAG = "live_feature"
        private const val PAYMENT_DIALOG_TAG = "dialog"
        private const val ANONYMOUS_DIALOG_TAG = "ANONYMOUS_AUTH_FRAGMENT"
        private const val LOGIN_DIALOG_TAG_SUFFIX = "FRAGMENT_TAG"

        fun newInstance(args: Bundle) = LivePlaybackFragment().apply { arguments = args }
    }
}
