package image.loader

import android.content.Context

/**
 * Holds the application context for image loading; set from App.onCreate before anything else.
 */
object EventPagingHolder {
    lateinit var context: Context
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
