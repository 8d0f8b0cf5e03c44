package live

import app.injection.PreferencesProvider
import backendstub.BackendServer
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files
import java.nio.file.Path

/** Points the app's environment (the dev settings' "server_info", as ServerInfoManager keeps it) at this backend. */
fun pointAppAt(url: String) {
    PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString("server_info",
        "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}").commit()
}

/** The backend stand-in's data file. */
val backendDataFile: Path = Path.of("stubs/backend/data.json")

/** The backend stand-in on a free port, serving [data], with the app's environment pointed at it. */
@JvmOverloads
fun startBackend(data: Path = backendDataFile): BackendServer = BackendServer.start(0, data).also { pointAppAt(it.baseUrl()) }

/** A copy of the backend's data with each change's first text replaced by its second (for a test's own backend data). */
fun backendData(vararg changes: Pair<String, String>): Path = Files.createTempFile("data", ".json").also {
    Files.writeString(it, changes.fold(Files.readString(backendDataFile)) { data, (old, new) -> data.replace(old, new) })
}

/** A copy of the backend's data with [old] replaced by [new]. */
fun backendData(old: String, new: String): Path = backendData(old to new)
