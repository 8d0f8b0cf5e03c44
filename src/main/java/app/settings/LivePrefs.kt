package app.settings

/** Per-user live TV secrets: the parental PIN and the playback token. */
interface LivePrefs {
    fun getPin(userId: String?): String?
    fun savePin(userId: String?, pin: String?)
    fun getToken(userId: String?): String?
    fun saveToken(userId: String?, token: String)
    fun clearPrefs()
}
