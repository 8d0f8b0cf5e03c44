package preference

/** One setting shown as a card in the settings row; its key is the preference store key. */
class PreferenceItem(val handler: PreferenceHandler) {
    fun getKey(): String = handler.preferenceKey.name
}
