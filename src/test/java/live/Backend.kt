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

/** The backend stand-in on a free port, with the app's environment pointed at it. */
fun startBackend(): BackendServer = BackendServer.start(0, Path.of("stubs/backend/data.json")).also { pointAppAt(it.baseUrl()) }

/** A copy of the backend's data with [old] replaced by [new] (for a test's own backend data). */
fun backendData(old: String, new: String): Path = Files.createTempFile("data", ".json").also {
    Files.writeString(it, Files.readString(Path.of("stubs/backend/data.json")).replace(old, new))
}
