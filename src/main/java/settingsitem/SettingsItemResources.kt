package settingsitem

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem

/** Texts and icon of a settings card, from the item's resources; -1 (absent) gives null. The version card's subtitle is the app's version. */
object SettingsItemResources {
    fun getTitle(item: SettingsItem, context: Context): String? = item.titleRes.takeIf { it != -1 }?.let(context::getString)

    fun getSubtitle(item: SettingsItem, context: Context): String? =
        if (item == SettingsItem.Version) context.packageManager.getPackageInfo(context.packageName, 0).versionName else item.subtitleRes.takeIf { it != -1 }?.let(context::getString)

    fun getIcon(item: SettingsItem, context: Context): Drawable? =
        item.iconRes.takeIf { it != -1 }?.let { ContextCompat.getDrawable(context, it) }
}
