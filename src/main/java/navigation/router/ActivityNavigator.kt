package navigation.router

import android.app.Activity

/** The activity the sign-in flow runs in (its keyboard is hidden between screens); null once gone. */
fun interface ActivityNavigator {
    fun currentActivity(): Activity?
}
