/*
 * Card for one entry of the profile menu, which is either a profile or a static action. bind sets
 * the main image, title and state icon in turn. The main image is padded by item type and loaded
 * with Glide from the profile's image or a fixed drawable, and the state icon marks a current or
 * locked profile.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.model.ProfileItemState
import com.ixdezo.tv.model.StaticMenuId
import databinding.ItemProfileMenuBinding
import extensions.dpToPx
import profile.menu.ProfileMenuItem

class ProfileMenuPreviewCard(context: Context) : BaseCardView(context) {
    private val binding: ItemProfileMenuBinding =
        ItemProfileMenuBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bind(profileMenuItem: ProfileMenuItem) {
        bindMenuImage(profileMenuItem)
        setCardText(profileMenuItem)
        setIconImage(profileMenuItem)
    }

    /**
     * Only a non-null resource is applied; for available profiles and static items, this method
     * leaves the view as it is.
     */
    private fun setIconImage(item: ProfileMenuItem) {
        val imgSrc = resolveIconResource(item)
        if (imgSrc != null) binding.menuItemStateIcon.setImageResource(imgSrc)
    }

    /**
     * Padding is applied before the load starts, so the image is drawn inside it.
     */
    private fun bindMenuImage(item: ProfileMenuItem) {
        applyIconPadding(item)
        val requestBuilder = Glide.with(binding.root)
            .load(resolveIconSource(item))
        when (item) {
            is ProfileMenuItem.ProfileItem -> requestBuilder.l()
            is ProfileMenuItem.StaticItem -> requestBuilder.d()
        }
        requestBuilder.into(binding.menuItemImage)
    }

    /**
     * CURRENT maps to a check icon and LOCKED to a lock icon; AVAILABLE profiles and all static
     * items get no icon.
     */
    private fun resolveIconResource(item: ProfileMenuItem): Int? {
        return when (item) {
            is ProfileMenuItem.ProfileItem -> when (item.profileState) {
                ProfileItemState.CURRENT -> R.drawable.ic_check_white
                ProfileItemState.LOCKED -> R.drawable.ic_lock_circle
                ProfileItemState.AVAILABLE -> null
            }

            is ProfileMenuItem.StaticItem -> null
        }
    }

    /**
     * Returns either the profile's own image object or a drawable resource id, and Glide.load
     * accepts both. For static items, valueOf throws IllegalArgumentException unless itemId
     * exactly matches a StaticMenuId constant name, such as "LOGOUT".
     */
    private fun resolveIconSource(item: ProfileMenuItem): Any? {
        return when (item) {
            is ProfileMenuItem.ProfileItem -> item.itemImage
            is ProfileMenuItem.StaticItem ->
                when (StaticMenuId.valueOf(item.itemId)) {
                    StaticMenuId.LOGOUT -> R.drawable.ic_exit_white
                    StaticMenuId.CREATE_PROFILE -> R.drawable.ic_add_circle
                }
        }
    }

    private fun setCardText(item: ProfileMenuItem) {
        binding.menuItemTitle.text = item.itemTitle
    }

    private fun applyIconPadding(item: ProfileMenuItem) {
        // Static items get 42dp on every side and profile items get none, so the fixed action
        // icons are drawn smaller than profile images.
        val paddingValue = dpToPx(when (item) {
            is ProfileMenuItem.StaticItem -> 42
            is ProfileMenuItem.ProfileItem -> 0
        })

        binding.menuItemImage.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
    }
}
