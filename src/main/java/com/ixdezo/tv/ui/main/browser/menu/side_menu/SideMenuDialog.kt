/*
 * Shows the side menu as a dialog and keeps it in step with the view model. Previews from
 * menuDataHolder are split: non-area items go to the profile and icon block through bindMenuItems,
 * and MenuPreview items go to the grid adapter. A grid click emits LoadMenuArea, and a right key
 * press emits CloseEvent. Both come back through actionEvents into observeMenuActionEvents, which
 * sends a dialog result, closes the router's side menu and dismisses. onDismiss adds
 * OPEN_EXIT_DIALOG only while sentResult is still null. Observers start in onViewCreated, after
 * createView has set binding.
 */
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
import databinding.SideMenuBinding
import com.ixdezo.tv.model.menu.MenuEvent
import com.ixdezo.tv.model.menu.SideMenuActionEvent
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationEvent
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.util.extension.observeFlowStarted
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import menu.ui.MenuItemPresenter
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import actions.ActionHandler
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuItemBinder.SideMenuItemBinderHelper.bindAnonymousProfileView
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuItemBinder.SideMenuItemBinderHelper.bindMenuItems
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuItemBinder.SideMenuItemBinderHelper.bindUserProfileView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class SideMenuDialog : HiltSideMenuDialog(), SideMenuItemBinder, ActionHandler, ImageHelperAware {
    /**
     * Reading binding before createView assigns it throws IllegalStateException.
     */
    private var binding: SideMenuBinding by Delegates.notNull()

    @Inject
    lateinit var homeRouter: HomeRouterContract

    @Inject
    lateinit var menuItemPresenterFactory: MenuItemPresenter.Companion.Factory
    override val viewModel: SideMenuViewModel by viewModels()
    /**
     * Built on first access, which is in onViewCreated, so the injected factory is already set by
     * then.
     */
    private val adapter: MenuItemPresenter by lazy { menuItemPresenterFactory.create(this) }
    private val screen = ScreenConfig(ScreenType.SIDE_DIALOG, SideMenuDialog::class.simpleName)
    /**
     * Has no synchronization; it is read only from onViewCreated on the main thread.
     */
    private val focusSearchListener: FocusSearchListener by lazy(LazyThreadSafetyMode.NONE) { FocusSearchListener(this) }

    private fun initObservers() {
        // Both collectors use viewLifecycleOwner, so collection follows the view that owns binding
        // rather than the fragment.
        viewModel.menuDataHolder.observeItems().observeFlowStarted(viewLifecycleOwner, ::observeMenuItems)
        viewModel.actionEvents.observeFlowStarted(viewLifecycleOwner, ::observeMenuActionEvents)
    }

    private fun observeMenuActionEvents(event: SideMenuActionEvent) {
        when (val eventType = event.menuEvent) {
            is MenuEvent.ClickEvents.LoadMenuArea -> {
                // Marks the area selected in the data holder first, then reports the click, and
                // only then closes. dismiss() comes last so the result is already sent when
                // onDismiss checks sentResult.
                viewModel.menuDataHolder.selectArea(eventType.menuItem.contentArea.areaId)
                onMenuItemClicked(eventType.menuItem)
                homeRouter.closeSideMenu()
                dismiss()
            }
            MenuEvent.CloseEvent -> {
                // Posts NeedDetailFocusEvent to the shared menu channel before closing; BackEvent
                // does the same.
                viewModel.menuNavigationController.menuCommunication.setMenuCommunicationEvent(
                    MenuCommunicationEvent.NeedDetailFocusEvent
                )

                notifyDialogClosed()

                homeRouter.closeSideMenu()
                dismiss()
            }
            MenuEvent.BackEvent -> {
                viewModel.menuNavigationController.menuCommunication.setMenuCommunicationEvent(
                    MenuCommunicationEvent.NeedDetailFocusEvent
                )
                sendDialogResult(OPEN_EXIT_DIALOG, bundleOf())
                homeRouter.closeSideMenu()
                dismiss()
            }
            // Ignored, so the dialog stays open.
            MenuEvent.EmptyMenuEvent -> {}
        }
    }

    /**
     * A null list is skipped, and the views keep their current content.
     */
    private fun observeMenuItems(menuItemPreview: List<MenuItemPreview>?) {
        if (menuItemPreview != null) {
            with(menuItemPreview) {
                // The profile and icon rows sit on top; the area list below holds the menu previews.
                val topItems = filter { it !is MenuItemPreview.MenuPreview }
                bindMenuItems(
                    binding,
                    topItems,
                    topItems.indexOfFirst { it.isSelected }
                )

                // The submitList callback runs after the new list is committed, so
                // focusSelectedItem reads the updated currentList.
                filterIsInstance<MenuItemPreview.MenuPreview>()
                    .let { adapter.submitList(it) { focusSelectedItem() } }
            }
        }
    }

    private fun notifyDialogClosed() {
        sendDialogResult(SIDE_MENU_CLOSED, bundleOf())
    }

    private fun onMenuItemClicked(menuItem: MenuItemPreview) {
        sendDialogResult(SIDE_MENU_CLICK_CATEGORY, bundleOf())
        viewModel.openMenuItem(menuItem)
    }

    private fun focusSelectedItem() {
        val items = adapter.currentList
        val currentPosition = items.indexOfFirst { (it as MenuItemPreview).isSelected }

        // Focus moves only when some grid item is selected. Example: selected at index 2, so the
        // grid selects position 2 and the callback focuses that holder's itemView.
        if (currentPosition != -1 && currentPosition <= items.size - 1) {
            binding.menuItemsGrid.setSelectedPosition(currentPosition) {
                it.itemView.requestFocus()
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Must run before onViewCreated, because every later use of binding depends on this
        // assignment.
        binding = SideMenuBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Closing without any result sent falls back to the exit dialog
        if (sentResult == null) {
            sendDialogResult(OPEN_EXIT_DIALOG, bundleOf())
        }
        super.onDismiss(dialog)
    }

    /**
     * Reads the data holder's current value at theme lookup. If nothing is loaded yet, any() on an
     * empty list is false and SideMenuDialogStyle is used.
     */
    override fun getTheme(): Int {
        // Logged-in users (their profile heads the menu) get the transparent dialog style.
        return if (viewModel.menuDataHolder.observeItems().value.any { it is MenuItemPreview.UserProfilePreview }) {
            R.style.SideMenuDialogTransparentStyle
        } else {
            R.style.SideMenuDialogStyle
        }
    }

    override val analyticDialogModel: ScreenConfig get() = screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.menuItemsGrid.setAdapter(adapter)
        binding.menuItemsGrid.setFocusSearchListener(focusSearchListener)

        initObservers()
    }

    /**
     * Handles key focus leaving the grid. Up focuses the profile block, and right emits
     * CloseEvent, which closes the dialog through the actionEvents path. Both return Target(null)
     * after acting themselves, while other directions return Unhandled.
     */
    class FocusSearchListener(private val dialog: SideMenuDialog) : OutsideFocusSearchListener {
        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
            return when (direction) {
                View.FOCUS_UP -> {
                    // Moves focus to whichever profile item is currently shown
                    with(dialog.binding) {
                        // The user and the anonymous profile share one profile block.
                        sideMenuProfileLayout.requestFocus()
                    }
                    FocusSearchResult.Target(null)
                }
                View.FOCUS_RIGHT -> {
                    // Emitted on Dispatchers.IO; the collector in initObservers then runs the
                    // CloseEvent branch.
                    dialog.viewModel.emitMenuEvent(MenuEvent.CloseEvent, Dispatchers.IO)
                    FocusSearchResult.Target(null)
                }
                else -> FocusSearchResult.Unhandled
            }
        }
    }

    /**
     * Gives outside callers the same view model instance the dialog uses.
     */
    fun getMenuViewModel(): SideMenuViewModel = viewModel

    /**
     * Returns true so the back press is consumed. Unlike BackEvent, it posts no
     * NeedDetailFocusEvent and does not call closeSideMenu.
     */
    override fun onBackPressed(): Boolean {
        sendDialogResult(OPEN_EXIT_DIALOG, Bundle())
        dismiss()
        return true
    }

    override fun bindUserProfile(
        binding: SideMenuBinding,
        userProfilePreview: MenuItemPreview.UserProfilePreview,
        selectorApplier: SelectorApplier
    ) = bindUserProfileView(binding, userProfilePreview, selectorApplier)

    override fun bindAnonymousProfile(
        binding: SideMenuBinding,
        anonymousProfilePreview: MenuItemPreview.AnonymousProfilePreview,
        selectorApplier: SelectorApplier
    ) = bindAnonymousProfileView(binding, anonymousProfilePreview, selectorApplier)

    /**
     * TransparentPreview items do nothing when clicked; every other preview starts the
     * LoadMenuArea flow.
     */
    override fun onNavigationClick(item: MenuItemPreview.MenuPreview) {
        if (item is MenuItemPreview.MenuPreview.TransparentPreview) {
            return
        }

        viewModel.emitMenuEvent(
            MenuEvent.ClickEvents.LoadMenuArea(item)
        )
    }

    companion object {
        private const val OPEN_EXIT_DIALOG = "OPEN_EXIT_DIALOG"
        private const val SIDE_MENU_CLICK_CATEGORY = "SIDE_MENU_CLICK_CA"
        private const val SIDE_MENU_CLOSED = "SIDE_MENU_DIALOG_CLOSED"

        /**
         * Always starts with an empty arguments bundle.
         */
        fun newInstance(): SideMenuDialog {
            return SideMenuDialog().apply {
                arguments = bundleOf()
            }
        }
    }
}
