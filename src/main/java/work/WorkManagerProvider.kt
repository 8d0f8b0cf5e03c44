package work

import android.content.Context
import androidx.work.WorkManager

/** Gives the app's WorkManager when it is needed, not when the caller is built. */
interface WorkManagerProvider {
    fun get(): WorkManager
}

class WorkManagerProviderImpl(private val context: Context) : WorkManagerProvider {
    override fun get(): WorkManager = WorkManager.getInstance(context)
}
