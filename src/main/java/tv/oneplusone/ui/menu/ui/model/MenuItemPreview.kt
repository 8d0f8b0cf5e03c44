package tv.oneplusone.ui.menu.ui.model

import android.os.Parcelable
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.ui.main.browser.menu.ProfileMenuItemType
import kotlinx.parcelize.Parcelize
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * One entry of the side or horizontal menu, each over the content area it opens: the profile
 * entries (anonymous or signed-in user), an area with its icon, a plain area entry, the
 * transparent spacer, and the empty entry that opens nothing.
 */
sealed class MenuItemPreview : Parcelable, WidgetPreview {
    abstract val contentArea: ContentArea
    abstract val isSelected: Boolean

    /** The entry's id in a menu row: its content area's uuid. */
    val id: String
        get() = contentArea.uuid

    /** The text the menu shows for the entry. */
    open val headerName: String
        get() = contentArea.label

    @Parcelize
    data class AnonymousProfilePreview(
        override val contentArea: ContentArea,
        val type: ProfileMenuItemType,
        val title: String,
        override val isSelected: Boolean = false,
    ) : MenuItemPreview() {
        override val headerName: String
            get() = title
    }

    @Parcelize
    data class UserProfilePreview(
        override val contentArea: ContentArea,
        val avatarUrl: String,
        val userName: String,
        val type: ProfileMenuItemType,
        override val isSelected: Boolean = false,
    ) : MenuItemPreview() {
        override val headerName: String
            get() = userName
    }

    @Parcelize
    data class ContentAreaWithIconPreview(
        override val contentArea: ContentArea,
        val labelOverride: String,
        val drawableOverride: Int,
        override val isSelected: Boolean = false,
    ) : MenuItemPreview() {
        override val headerName: String
            get() = labelOverride
    }

    sealed class MenuPreview : MenuItemPreview() {
        /**
         * A plain area entry; isNeedRequestContentAreaInfo says whether the area's own data is
         * still to be fetched when it opens; contentGroupId, the group it was opened from, if any.
         */
        @Parcelize
        data class ContentAreaMenuPreview(
            override val contentArea: ContentArea,
            val isSpecial: Boolean,
            val imageUrl: String,
            val isNeedRequestContentAreaInfo: Boolean = true,
            val contentGroupId: String? = null,
            override val isSelected: Boolean = false,
        ) : MenuPreview()

        /** The see-through spacer of the horizontal menu. */
        @Parcelize
        data class TransparentPreview(
            override val contentArea: ContentArea = ContentArea("", "", ""),
            override val isSelected: Boolean = false,
        ) : MenuPreview()
    }

    /** The entry that opens nothing. */
    @Parcelize
    data class EmptyMenuPreview(
        override val contentArea: ContentArea = ContentArea("", "", ""),
        override val isSelected: Boolean = false,
    ) : MenuItemPreview()
}
