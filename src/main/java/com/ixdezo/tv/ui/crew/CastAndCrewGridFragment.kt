/*
 * Shows a grid of titles for one cast or crew member, with CastAndCrewViewModel holding the data,
 * the crew name and the crew response. On creation the view model observes the fragment lifecycle
 * and is asked for data. Once the grid state is prepared, the toolbar back button is wired,
 * loading is marked finished, the crew image becomes the background and focus moves to the back
 * button. Moving focus up from the grid clears the title and sends focus back to that button. A
 * key press on the button shows the crew name again if the grid has items.
 */
package com.ixdezo.tv.ui.crew

import widget.click.ClickSource
import app.menu.OpenMenuContract
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.di.HomeDependencies
import app.error.ToastErrorHandler
import app.grid.GridItem
import extensions.setVisible
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.ui.main.grid.setOnDpadKeyListener
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.home.PinnedMenuState
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundState
import com.ixdezo.tv.ui.main.image_helper.applyTopRightScaled
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.util.extension.observeStateFlowCreated
import com.ixdezo.tv.util.extension.toImageSource
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.domain.navigation.AssetId
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

@AndroidEntryPoint
class CastAndCrewGridFragment : Hilt_CastAndCrewGridFragment<CastAndCrewViewModel>() {

    @Inject
    lateinit var errorHandler: ToastErrorHandler

    @Inject
    override lateinit var providerGridFragmentInjection: HomeDependencies

    override val viewModel: CastAndCrewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding the observer before requestData lets the view model follow this fragment's
        // lifecycle. The request runs on every onCreate.
        getLifecycle().addObserver(viewModel)
        viewModel.requestData()
    }

    /**
     * Does nothing while the binding or toolbar title is null, so it is only useful once the view
     * exists.
     */
    fun updateTitle() {
        binding?.toolbarRoot?.toolbar?.toolbarTitle?.let { toolbarTitle->
            toolbarTitle.text = viewModel.crewName
        }
    }

    override fun showLoading() {
        // 0.5f * 255 = 127.5, which toInt truncates to 127, so the root background is drawn about
        // half transparent.
        binding?.root?.background?.alpha = (0.5f * 255).toInt()
        binding?.toolbarRoot?.apply {
            toolbar.apply {
                toolbarBackContainer.setVisible(true)
                toolbarBackButton.setOnClickListener {
                    // Back presses go through the activity dispatcher, so the button behaves like
                    // the system back key.
                    requireActivity().getOnBackPressedDispatcher().onBackPressed()
                }
                toolbarBackButton.setOnFocusChangeListener { _, hasFocus ->
                    toolbarBackButton.isSelected = hasFocus
                }

                // On key down the title is refilled from crewName, but only while the grid is not
                // EMPTY.
                binding?.toolbarRoot?.toolbar?.toolbarBackButton?.setOnDpadKeyListener(actionDown = {
                    refreshTitleIfLoaded()
                })
            }
        }
    }

    /**
     * For VOD previews, the purchase flag is stored and the selection logged before the asset
     * detail screen opens with the CREW location. Any other preview is passed to the base handler.
     */
    override fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        if (item is VodGridPreview) {
            viewModel.apply {
                setAssetPurchased(item.id, item.purchased)
                logVodSelected(item.id)
            }
            providerGridFragmentInjection.homeNavigator.openGridAssetDetail(
                GridAssetDetailNavigationData(
                    id = AssetId(item.id),
                    type = item.type,
                    contentGroupId = item.contentGroupId,
                    navigationTypeLocation = NavigationTypeLocation.CREW
                ),
                null
            )
        } else {
            super.onItemClick(item, itemClickAction)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
    }

    private fun initLiveData() {
        // Failures are collected against viewLifecycleOwner, so collection is tied to the view
        // rather than the fragment, and each failure is passed to onItemClickCallback.
        observeStateFlowCreated(viewModel.failures, viewLifecycleOwner, ::onItemClickCallback)
    }

    /**
     * Stores the crew name with imageUrl as preview info, then applies top-right scaling before
     * setting the background state. The crew image arrives as state, not as imageUrl.
     */
    private fun loadImage(state: HomeBackgroundState, imageUrl: String = "") {
        viewModel.setItemInfo(GridItem.PreviewInfo(viewModel.crewName, imageUrl))
        viewModel.homeBackgroundHelper.applyTopRightScaled()
        viewModel.homeBackgroundHelper.setBackgroundType(state)
    }

    override fun onGridStatePrepared() {
        showLoading()
        // The title is cleared here, and refreshTitleIfLoaded fills it again later.
        binding?.toolbarRoot?.toolbar?.toolbarTitle?.text = ""
        viewModel.gridLoaderManager.updateState(LoaderState.FinishLoading)
        // A null crew image URL becomes an empty string before it is turned into an image source.
        loadImage(viewModel.crewResponse.imageUrl.orEmpty().toImageSource(), requireContext().getString(R.string.empty))
        binding?.toolbarRoot?.toolbar?.toolbarBackButton?.requestFocus()
    }

    override fun onGridRestoreHook() {
        // On restore, focus and background are reapplied only when the grid has items.
        if (viewModel.gridState.value.sizeState != GridState.State.EMPTY) {
            binding?.toolbarRoot?.toolbar?.toolbarBackButton?.requestFocus()
            loadImage(viewModel.crewResponse.imageUrl.orEmpty().toImageSource())
        }
    }

    override fun createNavigationFocusListener(): OpenMenuContract {
        // The contract's lambda yields null on every call.
        return OpenMenuContract { null }
    }

    override fun onTopLevelAction() {
        providerGridFragmentInjection.pinnedMenuListener.setState(PinnedMenuState.HidePinnedMenu)
    }

    override fun getFocusSearchListener(): OutsideFocusSearchListener {
        return object : OutsideFocusSearchListener {
            override fun focusSearch(currentFocused: View?, direction: Int): FocusSearchResult {
                // Left is left unhandled and right keeps focus where it is. Up clears the title,
                // shows the focused row again, reloads the background and targets the back button.
                return when (direction) {
                    View.FOCUS_LEFT -> {
                        FocusSearchResult.Unhandled
                    }

                    View.FOCUS_RIGHT -> {
                        FocusSearchResult.Target(currentFocused)
                    }

                    View.FOCUS_UP -> {
                        binding?.toolbarRoot?.toolbar?.toolbarTitle?.text = ""
                        // The row index is the first component of the holder's current position.
                        showRowAt(viewModel.getFocusPositionHolder().currentPosition().first)
                        loadImage(viewModel.crewResponse.imageUrl.orEmpty().toImageSource())
                        FocusSearchResult.Target(binding?.toolbarRoot?.toolbar?.toolbarBackButton)
                    }

                    else -> {
                        FocusSearchResult.Unhandled
                    }
                }
            }
        }
    }

    companion object {

        fun newInstance(bundle: Bundle): Fragment {
            val fragment: Fragment = CastAndCrewGridFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This is an extension on the fragment, so showLoading can call it with the fragment as
         * receiver and it can read viewModel.
         */
        private fun CastAndCrewGridFragment.refreshTitleIfLoaded() {
            val state = viewModel.gridState.value.sizeState
            if (state != GridState.State.EMPTY) {
                updateTitle()
            }
        }

    }

}
