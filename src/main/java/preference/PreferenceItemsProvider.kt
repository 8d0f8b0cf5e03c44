package preference

/** The settings (start page, animation, trailer auto-play, ...) the settings row shows as cards. */
class PreferenceItemsProvider(private val handlers: List<PreferenceHandler>) {
    fun getItems(): List<PreferenceItem> = handlers.map(::PreferenceItem)
}
