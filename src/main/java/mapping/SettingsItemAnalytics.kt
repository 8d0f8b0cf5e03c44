package mapping

import android.content.Context
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem

/** The name a settings entry is reported under: its title, or its own name where it has none. */
fun SettingsItem.getAnalyticsName(context: Context): String =
    if (titleRes != -1) context.getString(titleRes) else name.lowercase()
