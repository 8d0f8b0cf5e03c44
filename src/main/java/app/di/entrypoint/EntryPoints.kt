/*
 * Resolves an entry point by class from the component provider of the application context, not the
 * given one.
 */
package app.di.entrypoint

import resolver.EntryPointResolver
import component.ComponentProvider
import android.content.Context

object EntryPoints {

    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any =
        EntryPointResolver.resolve(ComponentProvider.from(context.applicationContext), entryPoint)
}
