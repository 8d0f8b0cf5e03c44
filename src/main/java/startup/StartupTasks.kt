package startup

import android.app.Application

object StartupTasks {
    /**
     * Runs at the end of App.onCreate: from here the start is timed until the first screen.
     */
    fun run(application: Application) {
        StartupTracker.getInstance().start()
    }
}
