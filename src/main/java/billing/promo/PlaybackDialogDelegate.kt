/*
 * Property delegate returning a dialog ScreenConfig named playbackDialogName on each read; every
 * read first resolves the activity once through the provider, held weakly.
 */
package billing.promo

import android.app.Activity
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class PlaybackDialogDelegate(
    private var activityProvider: (() -> Activity?)?,
    private val playbackDialogName: String
) {
    private var dialogRef: WeakReference<Activity>? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ScreenConfig {
        ensureActivityResolved()
        return ScreenConfig(ScreenType.Dialog, playbackDialogName)
    }

    fun ensureActivityResolved() {
        if (dialogRef != null) return
        // A null activity still marks resolution done, because the WeakReference wrapper is
        // non-null; the provider is then dropped.
        dialogRef = WeakReference(activityProvider?.invoke())
        activityProvider = null
    }
}
