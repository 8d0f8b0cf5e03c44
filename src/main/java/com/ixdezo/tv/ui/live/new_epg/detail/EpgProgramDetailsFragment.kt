/*
 * Hosts the EPG program detail screen as a fragment that contains a Compose view, and turns the
 * view model's action events into navigation. createView inflates the binding, and onViewCreated
 * then fills its compose view with the screen. onCreate registers the view model as a lifecycle
 * observer. Each action goes through observeEvents, which routes it through the router and may
 * close the screen.
 */
package com.ixdezo.tv.ui.live.new_epg.detail

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixdezo.tv.databinding.FragmentEpgProgramDetailsBinding
import navigation.destination.ActionEvent
import com.ixdezo.android.core.navigation.NavigationEvent
import com.ixdezo.tv.compose.theme.AppTheme
import com.ixdezo.tv.util.extension.observe
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData
import javax.inject.Inject
import navigation.ActionRouter
import events.SwitcherEvents
import common.CommonActionEvent

class EpgProgramDetailsFragment : BaseFragment() {
    /**
     * This is assigned in createView and must be set before onViewCreated reads composeView.
     */
    private lateinit var layout: FragmentEpgProgramDetailsBinding

    @Inject
    lateinit var router: ActionRouter

    private val viewModel: ProgramDetailsViewModel by viewModels()

    /**
     * Only PlayLive, Catchup and StartOver close the screen after routing. Back calls goBack, and any
     * other event is ignored without closing.
     */
    private fun observeEvents(event: ActionEvent) {
        when (event) {
            is CommonActionEvent.PlayLive -> router.openChannel(event)
            is SwitcherEvents.Catchup, is SwitcherEvents.StartOver -> router.openCatchup(event)
            else -> {
                // Back only calls goBack, and the return below skips closeScreen.
                if (event is NavigationEvent.Back) {
                    goBack()
                }
                return
            }
        }
        // This is reached only after PlayLive, Catchup or StartOver has been routed.
        closeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every event emitted by viewModel.actions is passed to observeEvents.
        observe(viewModel.actions, ::observeEvents)
        layout.composeView.setContent {
            AppTheme {
                EpgProgramDetailScreen(viewModel = viewModel)
            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout = FragmentEpgProgramDetailsBinding.inflate(inflater, container, false)

        return layout.root
    }

    override fun onBackPressed(): Boolean {
        // The fragment reports a back result with an empty bundle before closing, and returning
        // true marks the press as handled.
        sendResult("action_result_back", Bundle())
        closeScreen()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    companion object {
        fun newInstance(program: ProgramDetailOpenData) = EpgProgramDetailsFragment().apply {
            val args = Bundle()
            // The program data is stored as a Parcelable under the key arg_program_data.
            args.putParcelable("arg_program_data", program)
            arguments = args
        }
    }
}
