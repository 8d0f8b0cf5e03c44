/*
 * Fills the side menu layout from a list of menu previews and routes each row's keys and clicks to
 * the view model's menu events. bindMenuItems goes through the list twice: it first hands profile
 * previews to the implementer's bindUserProfile or bindAnonymousProfile, then binds each
 * content-area preview into one of four fixed item slots. Each row bound here gets a key listener
 * that turns D-pad events into KeyEventActions, and a SelectionApplier that focuses and highlights
 * only the row matching selectedIndex. Click, select, right and back all end in emitMenuEvent,
 * while up and down only move focus between views.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu

import android.view.View
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.model.menu.MenuEvent
import databinding.SideMenuBinding
import databinding.SideMenuItemBinding
import extensions.setVisible
import kotlinx.coroutines.Dispatchers
import tv.oneplusone.core.ui.tv.utils.isBackKeyUp
import tv.oneplusone.core.ui.tv.utils.isDownKeyDown
import tv.oneplusone.core.ui.tv.utils.isRightKeyUp
import tv.oneplusone.core.ui.tv.utils.isSelectKeyUp
import tv.oneplusone.core.ui.tv.utils.isUpKeyDown
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

interface SideMenuItemBinder {

    /**
     * Receives every click and key event that the helper functions below emit.
     */
    val viewModel: SideMenuViewModel
    fun bindUserProfile(
        binding: SideMenuBinding,
        userProfilePreview: MenuItemPreview.UserProfilePreview,
        selectorApplier: SelectorApplier
    )

    fun bindAnonymousProfile(
        binding: SideMenuBinding,
        anonymousProfilePreview: MenuItemPreview.AnonymousProfilePreview,
        selectorApplier: SelectorApplier
    )

    object SideMenuItemBinderHelper {

        // Binds one content-area row: the icon and label come from the preview, and both a click
        // and the select key emit LoadMenuArea. The optional up and down views are the focus
        // targets for those keys, but bindMenuItems passes neither, so up and down return false
        // there.
        private fun SideMenuItemBinder.bindContentAreaWithIcon(
            itemBinding: SideMenuItemBinding,
            preview: MenuItemPreview.ContentAreaWithIconPreview,
            selectorApplier: SelectorApplier,
            contentAreaUpView: View? = null,
            contentAreaDownView: View? = null
        ) = with(itemBinding) {
            iconView.setImageResource(preview.drawableOverride)
            labelView.setText(preview.headerName)

            root.setOnClickListener {
                onContentAreaClicked(preview, it)
            }

            setKeyListener(root, root.id) {
                handleContentAreaKey(contentAreaUpView, contentAreaDownView, preview, it)
            }
            // The selected row takes focus and shows menuSelectedItemViewWithIcon, and every other
            // row has it set to GONE.
            selectorApplier.applySelection(root, itemBinding.menuSelectedItemViewWithIcon)
        }

        // A click emits the same LoadMenuArea event as the select key, on the view model's default
        // Main context.
        private fun SideMenuItemBinder.onContentAreaClicked(preview: MenuItemPreview.ContentAreaWithIconPreview, v: View) {
            viewModel.emitMenuEvent(MenuEvent.ClickEvents.LoadMenuArea(preview))
        }

        private fun SideMenuItemBinder.handleContentAreaKey(
            contentAreaUpFocusView: View?,
            contentAreaDownFocusView: View?,
            preview: MenuItemPreview.ContentAreaWithIconPreview,
            keyEventActions: KeyEventActions
        ): Boolean {
            when (keyEventActions) {
                // Returning false when no target view is given leaves the key unconsumed, so the
                // framework's own focus search moves focus instead.
                KeyEventActions.UpEvent -> return contentAreaUpFocusView?.requestFocus() ?: false
                KeyEventActions.DownEvent -> return contentAreaDownFocusView?.requestFocus() ?: false
                KeyEventActions.ClickEvent -> viewModel.emitMenuEvent(MenuEvent.ClickEvents.LoadMenuArea(preview))
                // Right and back emit on Dispatchers.IO, unlike LoadMenuArea, which uses the
                // default Main context.
                KeyEventActions.RightEvent -> viewModel.emitMenuEvent(MenuEvent.CloseEvent, coroutineContext = Dispatchers.IO)
                KeyEventActions.BackEvent -> viewModel.emitMenuEvent(MenuEvent.BackEvent, coroutineContext = Dispatchers.IO)
            }
            // Click, right and back all report the key as consumed.
            return true
        }

        // For profiles, selectedIndex is compared with positions in the whole list, but for
        // content areas it is compared with index + 1 among content-area previews only. The two
        // match full-list positions only when exactly one preview comes before the content areas.
        // For example, with [profile, A, B] and selectedIndex 2, the profile is not selected and B
        // is.
        fun SideMenuItemBinder.bindMenuItems(
            binding: SideMenuBinding,
            listTopMenuItems: List<MenuItemPreview>,
            selectedIndex: Int
        ) {
            listTopMenuItems.forEachIndexed { index, menuItemPreview ->
                val selectorApplier = SelectionApplier(index == selectedIndex)

                // Previews of any other type are skipped in this pass, and content areas are bound
                // in the loop below.
                when (menuItemPreview) {
                    is MenuItemPreview.AnonymousProfilePreview -> bindAnonymousProfile(binding, menuItemPreview, selectorApplier)
                    is MenuItemPreview.UserProfilePreview -> bindUserProfile(binding, menuItemPreview, selectorApplier)
                    else -> {}
                }
            }

            // contentAreaIndex always equals the forEachIndexed index and chooses the layout slot.
            var contentAreaIndex = 0
            val allContentAreaWithIconPreview = listTopMenuItems.filterIsInstance<MenuItemPreview.ContentAreaWithIconPreview>()
            allContentAreaWithIconPreview.forEachIndexed { index, preview ->
                val selectorApplier = SelectionApplier(selectedIndex == index + 1)
                bindContentAreaWithIcon(selectSideMenuItemView(binding, contentAreaIndex), preview, selectorApplier)
                contentAreaIndex++
            }
        }

        // Indexes 0 to 2 map to fixed rows, and every index from 3 up reuses the fourth row and
        // makes it visible. With more than four content areas, that row shows whichever one is
        // bound last.
        private fun SideMenuItemBinder.selectSideMenuItemView(binding: SideMenuBinding, contentAreaIndex: Int): SideMenuItemBinding {
            return when (contentAreaIndex) {
                0 -> binding.sideMenuItemWithIconFirst
                1 -> binding.sideMenuItemWithIconSecond
                2 -> binding.sideMenuItemWithIconThird
                else -> {
                    binding.sideMenuItemWithIconFour.root.setVisible(true)
                    binding.sideMenuItemWithIconFour
                }
            }
        }

        // The user profile row uses the same highlight view, menuSelectedItemViewUser, and the
        // same key layout as the anonymous profile.
        fun SideMenuItemBinder.bindUserProfileView(
            binding: SideMenuBinding,
            userProfilePreview: MenuItemPreview.UserProfilePreview,
            selectorApplier: SelectorApplier
        ) = with(binding) {
            // A blank URL, empty or whitespace only, skips the Glide load and shows the bundled
            // default avatar.
            if (userProfilePreview.avatarUrl.isBlank())
                userAvatar.setImageResource(R.drawable.ic_avatar_default)
            else
                Glide.with(userAvatar.context).load(userProfilePreview.avatarUrl).into(userAvatar)

            profileName.setText(userProfilePreview.userName)
            profileDescription.setText(R.string.profile_user_description)
            // Unlike content rows, this row gets no click listener, so only the select key emits
            // LoadMenuArea for the profile.
            setKeyListener(sideMenuProfileLayout, R.id.side_menu_profile_layout) {
                handleUserProfileKey(binding, userProfilePreview, it)
            }
            selectorApplier.applySelection(sideMenuProfileLayout, menuSelectedItemViewUser)
        }

        private fun SideMenuItemBinder.handleUserProfileKey(
            binding: SideMenuBinding,
            userProfilePreview: MenuItemPreview.UserProfilePreview,
            keyEventActions: KeyEventActions
        ): Boolean {
            when (keyEventActions) {
                // Up is swallowed without moving focus, so focus stays on the profile row.
                KeyEventActions.UpEvent -> {}
                // Down always moves focus to the first content slot, whichever row is selected.
                KeyEventActions.DownEvent -> binding.sideMenuItemWithIconFirst.root.requestFocus()
                KeyEventActions.ClickEvent -> viewModel.emitMenuEvent(MenuEvent.ClickEvents.LoadMenuArea(userProfilePreview))
                KeyEventActions.RightEvent -> viewModel.emitMenuEvent(MenuEvent.CloseEvent, coroutineContext = Dispatchers.IO)
                KeyEventActions.BackEvent -> viewModel.emitMenuEvent(MenuEvent.BackEvent, coroutineContext = Dispatchers.IO)
            }
            return true
        }

        // Key handling is the same as for the user profile, but the icon and strings are fixed
        // anonymous resources rather than preview data, and it writes profileIcon rather than
        // userAvatar.
        fun SideMenuItemBinder.bindAnonymousProfileView(
            binding: SideMenuBinding,
            anonymousProfilePreview: MenuItemPreview.AnonymousProfilePreview,
            selectorApplier: SelectorApplier
        ) = with(binding) {
            profileIcon.setImageResource(R.drawable.ic_profile_anonymous)
            profileName.setText(R.string.profile_anonymous_name)
            profileDescription.setText(R.string.profile_anonymous_description)
            setKeyListener(sideMenuProfileLayout, R.id.side_menu_profile_layout) {
                handleAnonymousProfileKey(binding, anonymousProfilePreview, it)
            }
            selectorApplier.applySelection(sideMenuProfileLayout, menuSelectedItemViewUser)
        }

        private fun SideMenuItemBinder.handleAnonymousProfileKey(
            binding: SideMenuBinding,
            anonymousProfilePreview: MenuItemPreview.AnonymousProfilePreview,
            keyEventActions: KeyEventActions
        ): Boolean {
            when (keyEventActions) {
                KeyEventActions.UpEvent -> {}
                KeyEventActions.DownEvent -> binding.sideMenuItemWithIconFirst.root.requestFocus()
                KeyEventActions.ClickEvent -> viewModel.emitMenuEvent(MenuEvent.ClickEvents.LoadMenuArea(anonymousProfilePreview))
                KeyEventActions.RightEvent -> viewModel.emitMenuEvent(MenuEvent.CloseEvent, coroutineContext = Dispatchers.IO)
                KeyEventActions.BackEvent -> viewModel.emitMenuEvent(MenuEvent.BackEvent, coroutineContext = Dispatchers.IO)
            }
            return true
        }

        // Directional keys reach the handler only when they come from the view with the given id
        private fun SideMenuItemBinder.setKeyListener(view: View, viewId: Int, keyHandler: (KeyEventActions) -> Boolean) {
            // Down and up are matched on key-down, while right, select and back are matched on
            // key-up. Down and up return the handler's result, so a false from it lets the
            // framework handle the key.
            view.setOnKeyListener { v, _, event ->
                when {
                    isDownKeyDown(event) -> if (v.id == viewId) keyHandler(KeyEventActions.DownEvent) else true
                    isUpKeyDown(event) -> if (v.id == viewId) keyHandler(KeyEventActions.UpEvent) else true
                    isRightKeyUp(event) -> {
                        // The handler's result is ignored here, so right always counts as
                        // consumed.
                        if (v.id == viewId) keyHandler(KeyEventActions.RightEvent)
                        true
                    }
                    // Select and back skip the id check and reach the handler from any source
                    // view.
                    isSelectKeyUp(event) -> {
                        keyHandler(KeyEventActions.ClickEvent)
                        true
                    }
                    isBackKeyUp(event) -> {
                        keyHandler(KeyEventActions.BackEvent)
                        true
                    }
                    else -> true
                }
            }
        }
    }
}
