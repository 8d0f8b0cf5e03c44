package com.ixdezo.tv.ui.main.browser.menu.side_menu

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.databinding.DialogSideMenuBinding
import com.ixdezo.tv.model.menu.MenuEvent
import com.ixdezo.tv.model.menu.SideMenuActionEvent
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationEvent
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.util.extension.observeFlowStarted
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.MenuPositionKey
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import menu.ui.MenuItemPresenter
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import click.ClickSource
import handler.ActionHandler
import session.UserProfile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class SideMenuDialog : HiltSideMenuDialog(), SideMenuItemBinder, ActionHandler, ImageHelperAware {
    /**
     * Reading binding before onCreateDialogView assigns it throws IllegalStateException.
     */
    private var binding: DialogSideMenuBinding by Delegates.notNull()

    @Inject
    lateinit var homeRouterContract: HomeRouterContract

    @Inject
    lateinit var sideMenuItemAdapterFactory: MenuItemPresenter.Companion.Factory
    private val viewModel: SideMenuViewModel by viewModels()
    /**
     * Lazy, so the injected factory is first read after injection, not while the dialog is being
     * constructed.
     */
    private val adapter: MenuItemPresenter by lazy { sideMenuItemAdapterFactory.create(this) }
    private val screen = ScreenConfig(ScreenType.Dialog.SIDE_MENU, SideMenuDialog::class.simpleName)
    /**
     * Unsynchronized lazy; it is first read in onViewCreated, on the main thread.
     */
    private val focusSearchListener: FocusSearchListener by lazy(LazyThreadSafetyMode.NONE) { FocusSearchListener(this) }

    private fun initObservers() {
        viewModel.menuState.items.observeFlowStarted(viewLifecycleOwner, ::observeMenuItems)
        viewModel.actionEvents.observeFlowStarted(viewLifecycleOwner, ::observeMenuActionEvents)
    }

    private fun observeMenuActionEvents(event: SideMenuActionEvent) {
        when (val eventType = event.menuEvent) {
            is MenuEvent.ClickEvents.LoadMenuArea -> {
                // The selection is stored before the click result is sent and the dialog
                // dismissed.
                viewModel.selectMenuItem(eventType.menuItem)
                onMenuItemClicked()
                homeRouterContract.closeSideMenu()
                dismiss()
            }
            MenuEvent.CloseEvent -> {
                // Both close paths ask for detail focus before the menu closes.
                viewModel.menuCommunicationManager.events.post(
                    MenuCommunicationEvent.NeedDetailFocusEvent
                )

                notifyDialogClosed()

                homeRouterContract.closeSideMenu()
                dismiss()
            }
            MenuEvent.BackEvent -> {
                viewModel.menuCommunicationManager.events.post(
                    MenuCommunicationEvent.NeedDetailFocusEvent
                )
                // Back leads to the exit dialog rather than a plain close result.
                sendDialogResult(OPEN_EXIT_DIALOG, bundleOf())
                homeRouterContract.closeSideMenu()
                dismiss()
            }
            // Nothing to handle.
            MenuEvent.EmptyMenuEvent -> {}
        }
    }

    private fun observeMenuItems(menuItemPreview: List<MenuItemPreview>?) {
        // A null emission leaves the current menu as it is.
        if (menuItemPreview != null) {
            with(menuItemPreview) {
                bindMenuItems(
                    binding,
                    filter { it.positionKey == MenuPositionKey.TOP },
                    viewModel.menuSelection.topPosition
                )

                filter { it.positionKey == MenuPositionKey.BOTTOM }
                    .filterIsInstance<MenuItemPreview.MenuPreview>()
                    .let { adapter.submitList(it) { focusSelectedItem() } }
            }
        }
    }

    private fun notifyDialogClosed() {
        sendDialogResult(SIDE_MENU_CLOSED, bundleOf())
    }

    private fun onMenuItemClicked() {
        sendDialogResult(SIDE_MENU_CLICK_CATEGORY, bundleOf())
        handleMenuClick()
    }

    private fun focusSelectedItem() {
        val items = adapter.currentList
        val currentPosition = viewModel.menuSelection.bottomPosition

        // Skips the focus request when no bottom item is selected (-1) or the stored index is past
        // the list, e.g. with 3 items only positions 0..2 are focused.
        if (currentPosition != -1 && currentPosition <= items.size - 1) {
            binding.menuItemsGrid.Z1(currentPosition) {
                it.itemView.requestFocus()
            }
        }
    }

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = DialogSideMenuBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Closing without any result sent falls back to the exit dialog
        if (sentResult == null) {
            sendDialogResult(OPEN_EXIT_DIALOG, bundleOf())
        }
        super.onDismiss(dialog)
    }

    override fun getDialogTheme(): Int {
        // Logged-in users get the transparent dialog style.
        return if (userSession.profile is UserProfile.LoggedUser) {
            R.style.SideMenuDialogTransparentStyle
        } else {
            R.style.SideMenuDialogStyle
        }
    }

    override fun getScreenConfig(): ScreenConfig = screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.menuItemsGrid.setAdapter(adapter)
        binding.menuItemsGrid.setFocusSearchListener(focusSearchListener)

        initObservers()
    }

    class FocusSearchListener(private val dialog: SideMenuDialog) : OutsideFocusSearchListener {
        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
            return when (direction) {
                View.FOCUS_UP -> {
                    // Moves focus to whichever profile item is currently shown
                    with(dialog.binding) {
                        // Moves focus to whichever profile item is visible; the anonymous item is
                        // used otherwise.
                        val userView = if (userProfileItem.root.visibility == View.VISIBLE) {
                            userProfileItem.root
                        } else {
                            anonymousProfileItem.root
                        }
                        userView.requestFocus()
                    }
                    FocusSearchResult.Target(null)
                }
                View.FOCUS_RIGHT -> {
                    // Leaving the grid to the right is treated as closing the menu.
                    dialog.viewModel.sendMenuEvent(MenuEvent.CloseEvent, Dispatchers.IO)
                    FocusSearchResult.Target(null)
                }
                else -> FocusSearchResult.Unhandled
            }
        }
    }

    override fun getMenuViewModel(): SideMenuViewModel = viewModel

    override fun onBackPressed(): Boolean {
        sendDialogResult(OPEN_EXIT_DIALOG, Bundle())
        dismiss()
        // The back press is always consumed here.
        return true
    }

    override fun onItemClicked(item: WidgetPreview, itemClickAction: ClickSource) {
        // Clicks on non-menu widgets are ignored.
        if (item !is MenuItemPreview) {
            return
        }

        // Transparent previews never trigger a click.
        if (item is MenuItemPreview.MenuPreview.TransparentPreview) {
            return
        }

        viewModel.onMenuEvent(
            MenuEvent.ClickEvents.LoadMenuArea(item)
        )
    }

    companion object {
        private const val OPEN_EXIT_DIALOG = "OPEN_EXIT_DIALOG"
        private const val SIDE_MENU_CLICK_CATEGORY = "SIDE_MENU_CLICK_CA"
        private const val SIDE_MENU_CLOSED = "SIDE_MENU_DIALOG_CLOSED"

        fun newInstance(): SideMenuDialog {
            return SideMenuDialog().apply {
                arguments = bundleOf()
            }
        }
    }
}
