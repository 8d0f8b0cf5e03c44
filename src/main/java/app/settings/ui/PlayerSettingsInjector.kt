package app.settings.ui

/** Sets the player settings' pager and columns up (the application component implements it). */
interface PlayerSettingsInjector {
    fun injectPlayerSettings(fragment: androidx.fragment.app.Fragment)

    companion object {
        fun of(context: android.content.Context) =
            (context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as PlayerSettingsInjector
    }
}
