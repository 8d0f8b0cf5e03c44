package com.ixdezo.tv.ui.settings.preferences.chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.ixdezo.tv.analytics.ScreenConfig
import meltadex.BaseRightMeltaDex

/**
 * The side dialog of a settings chooser: shows the view model's options and closes when the view
 * model dismisses it; a destination the choice asks for is handed to the opener as this dialog's
 * result.
 */
abstract class SettingChooserFragment : BaseRightMeltaDex() {
    abstract val viewModel: SettingChooserViewModel
    abstract val analyticsScreen: ScreenConfig

    override val analyticDialogModel: ScreenConfig get() = analyticsScreen

    /** The choosers' view models come from the application's component, as their Hilt glue would give them. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { SettingChooserScreen(viewModel) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getState().observe(viewLifecycleOwner) { if (it is SettingChooserState.Dismissed) dismissQuietly() }
        viewModel.getDestinations().observe(viewLifecycleOwner) { destination ->
            setResult(ACTION_NAVIGATE, bundleOf(EXTRA_DESTINATION to destination.javaClass.simpleName), closeDialog = true)
            dismissQuietly()
        }
    }

    companion object {
        const val ACTION_NAVIGATE = "action_navigate"
        const val EXTRA_DESTINATION = "destination"
    }
}
