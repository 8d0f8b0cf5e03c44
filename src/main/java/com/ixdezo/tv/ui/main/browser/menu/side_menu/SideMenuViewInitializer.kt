/*
 * Default methods that fill a SideMenuBinding from a list of SideMenuItem values. The profile
 * header gets either user or anonymous content, and menu entries fill the fixed slots item0 to
 * item3. Every bound view gets a key listener that maps key events to SideMenuKey values through
 * handleMenuKey, and the resulting actions go to the implementer's viewModel. Left and Right
 * actions are always dispatched on Dispatchers.IO.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu

import android.view.KeyEvent
import android.view.View
import com.ixdezo.tv.R
import databinding.SideMenuBinding
import databinding.SideMenuItemBinding
import com.bumptech.glide.Glide as ImageLoader
import keyevents.KeyEventUtils
import kotlinx.coroutines.Dispatchers
import sidemenu.SideMenuItem
import sidemenuactions.SideMenuAction
import viewextensions.setVisible

interface SideMenuViewInitializer {
    /**
     * Profile items are matched by their index in the full list. Menu entries are numbered only
     * among themselves, so with currentItemIndex 2 the entry at entry-index 1 (slot item1) is
     * marked current.
     */
    fun bindItems(
        binding: SideMenuBinding,
        items: List<SideMenuItem>,
        currentItemIndex: Int
    ) {
        val bindItemCallback: (Int, SideMenuItem) -> Unit = { i, item ->
            val focusState = FocusState(isCurrentItem = i == currentItemIndex)
            when (item) {
                is SideMenuItem.UserProfileItem -> bindUserProfile(binding, item, focusState)
                is SideMenuItem.AnonymousProfileItem -> bindAnonymousProfile(binding, item, focusState)
                else -> {}
            }
        }
        items.forEachIndexed(bindItemCallback)
        val userItems = items.filterIsInstance<SideMenuItem.MenuEntryItem>()

        // Menu entries follow the profile item, so their positions are shifted by one
        userItems.forEachIndexed { index, item ->
            val focusState = FocusState(isCurrentItem = currentItemIndex == index + 1)
            // Entry index picks the slot: 0, 1 and 2 map to item0 to item2, and any higher index
            // maps to item3.
            bindItem(getItemBinding(binding, index), item, focusState)
        }
    }

    /**
     * Down moves focus to the first entry slot, Select sends ItemSelectedAction for this item, and
     * every key reaching the handler reports true.
     */
    fun bindAnonymousProfile(
        binding: SideMenuBinding,
        item: SideMenuItem.AnonymousProfileItem,
        callback: SideMenuItemCallback
    ) {
        with(binding) {
            anonymousIcon.setImageResource(R.drawable.ic_side_menu_anonymous_profile)
            title.setText(R.string.auth_signIn)
            subtitle.setText(R.string.or_signup)
            setOnMenuKeyListener(profileLayout, R.id.sideMenuProfileLayout) { key ->
                when (key) {
                    SideMenuKey.Down -> item0.root.requestFocus()
                    SideMenuKey.Select -> viewModel.sendAction(SideMenuAction.ItemAction.ItemSelectedAction(item))
                    SideMenuKey.Left -> viewModel.sendAction(SideMenuAction.Left, Dispatchers.IO)
                    SideMenuKey.Right -> viewModel.sendAction(SideMenuAction.Right, Dispatchers.IO)
                    else -> {}
                }
                true
            }
            callback.onItemBound(profileLayout, profileItemView)
        }
    }

    fun bindUserProfile(
        binding: SideMenuBinding,
        item: SideMenuItem.UserProfileItem,
        callback: SideMenuItemCallback
    ) {
        with(binding) {
            // isBlank also treats whitespace-only URLs as missing, so those show the default
            // drawable instead of being passed to Glide.
            if (item.avatarUrl.isBlank()) userIcon.setImageResource(R.drawable.ic_default_user_avater)
            else ImageLoader.with(userIcon.context).load(item.avatarUrl).into(userIcon)

            title.text = item.userName
            subtitle.setText(R.string.profile_change)

            setOnMenuKeyListener(profileLayout, R.id.sideMenuProfileLayout) { key ->
                when (key) {
                    SideMenuKey.Down -> item0.root.requestFocus()
                    SideMenuKey.Select -> viewModel.sendAction(SideMenuAction.ItemAction.ItemSelectedAction(item))
                    SideMenuKey.Left -> viewModel.sendAction(SideMenuAction.Left, Dispatchers.IO)
                    SideMenuKey.Right -> viewModel.sendAction(SideMenuAction.Right, Dispatchers.IO)
                    else -> {}
                }
                true
            }
            callback.onItemBound(profileLayout, profileItemView)
        }
    }

    /**
     * Clicking and Select both send ItemSelectedAction. With nextFocusUp and nextFocusDown left
     * null, Up and Down return false, so those keys are not consumed here.
     */
    private fun bindItem(
        binding: SideMenuItemBinding,
        menuItem: SideMenuItem.MenuEntryItem,
        callback: SideMenuItemCallback,
        nextFocusUp: View? = null,
        nextFocusDown: View? = null
    ) {
        with(binding) {
            icon.setImageResource(menuItem.icon)
            title.setText(menuItem.title)
            root.setOnClickListener {
                onItemClick(menuItem, it)
            }
            setOnMenuKeyListener(root, root.id) { key ->
                when (key) {
                    SideMenuKey.Up -> nextFocusUp?.requestFocus() ?: false
                    SideMenuKey.Down -> nextFocusDown?.requestFocus() ?: false
                    SideMenuKey.Select -> {
                        viewModel.sendAction(SideMenuAction.ItemAction.ItemSelectedAction(menuItem))
                        true
                    }
                    SideMenuKey.Left -> {
                        viewModel.sendAction(SideMenuAction.Left, Dispatchers.IO)
                        true
                    }
                    SideMenuKey.Right -> {
                        viewModel.sendAction(SideMenuAction.Right, Dispatchers.IO)
                        true
                    }
                    else -> true
                }
            }
            callback.onItemBound(root, container)
        }
    }

    private fun onItemClick(item: SideMenuItem.MenuEntryItem, view: View) {
        viewModel.sendAction(SideMenuAction.ItemAction.ItemSelectedAction(item))
    }

    /**
     * Only the item3 slot is made visible here; the first three slots keep whatever visibility the
     * layout gives them.
     */
    private fun getItemBinding(binding: SideMenuBinding, position: Int) = when (position) {
        0 -> binding.item0
        1 -> binding.item1
        2 -> binding.item2
        else -> binding.item3.also { item ->
            item.root.setVisible(true)
        }
    }

    private fun setOnMenuKeyListener(
        view: View,
        itemLayoutId: Int,
        onKey: (SideMenuKey) -> Boolean
    ) {
        // The keycode argument is ignored; handleMenuKey reads only the event and the view's id.
        view.setOnKeyListener { v, _, event -> handleMenuKey(itemLayoutId, onKey, v, event) }
    }

    // Every key is consumed; up, down and left only reach the handler on the item's own layout
    private fun handleMenuKey(
        itemLayoutId: Int,
        onKey: (SideMenuKey) -> Boolean,
        view: View,
        event: KeyEvent?
    ): Boolean {
        // Checks run in order and the first match wins. For Down and Up on the item's own layout,
        // the handler's result is returned, so a false from onKey leaves the event unconsumed.
        return when {
            KeyEventUtils.isDown(event) -> {
                if (view.id != itemLayoutId) return true
                onKey(SideMenuKey.Down)
            }

            KeyEventUtils.isUp(event) -> {
                if (view.id != itemLayoutId) return true
                onKey(SideMenuKey.Up)
            }

            KeyEventUtils.isLeft(event) -> {
                if (view.id != itemLayoutId) return true
                onKey(SideMenuKey.Left)
                true
            }

            KeyEventUtils.isSelect(event) -> {
                onKey(SideMenuKey.Select)
                true
            }

            KeyEventUtils.isRight(event) -> {
                onKey(SideMenuKey.Right)
                true
            }

            else -> true
        }
    }

    /**
     * Supplied by the implementing class; every key and click action in these default methods is
     * sent through it.
     */
    val viewModel: SideMenuViewModel
}
