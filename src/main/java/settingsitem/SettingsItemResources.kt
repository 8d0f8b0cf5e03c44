package settingsitem

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem

/** Texts and icon of a settings card, from the item's resources; -1 (absent) gives null. */
object SettingsItemResources {
    fun getTitle(item: SettingsItem, context: Context): String? = item.titleRes.takeIf { it != -1 }?.let(context::getString)

    fun getSubtitle(item: SettingsItem, context: Context): String? = item.subtitleRes.takeIf { it != -1 }?.let(context::getString)

    fun getIcon(item: SettingsItem, context: Context): Drawable? =
        item.iconRes.takeIf { it != -1 }?.let { ContextCompat.getDrawable(context, it) }
}
