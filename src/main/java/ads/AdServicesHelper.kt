/*
 * Runs a caller-supplied factory for an ad services manager and turns a NoClassDefFoundError,
 * raised when those classes are absent at runtime, into a debug log and a null result.
 */
package ads

import android.content.Context
import android.util.Log

object AdServicesHelper {

    fun <T> invokeSafely(
        context: Context,
        tag: String,
        manager: (Context) -> T
    ): T? {
        return try {
            manager(context)
        } catch (exception: NoClassDefFoundError) {
            Log.d(
                tag,
                "Unable to find adservices code, check manifest for uses-library tag, versionS=${AdServicesInfo.versionS()}"
            )
            null
        }
    }
}
