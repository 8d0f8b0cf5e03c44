package di

import com.ixdezo.tv.ui.warning.WarningActivity

/** BaseWarningActivity casts its component to this type to inject itself. */
interface WarningActivity_GeneratedInjector {
    fun injectWarningActivity(activity: WarningActivity)
}
