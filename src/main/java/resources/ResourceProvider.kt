/*
 * Thin wrapper over the Context's resources, so callers can read colours, integers, dimensions,
 * plurals and strings by id without holding a Context.
 */
package resources

import android.content.Context
import androidx.core.content.ContextCompat

class ResourceProvider(private val context: Context) {

    fun getColor(colorRes: Int) = ContextCompat.getColor(context, colorRes)

    fun getInteger(integerId: Int): Int = context.resources.getInteger(integerId)

    fun getDimensionPixelSize(dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    fun getPlural(id: Int, quantity: Int, vararg formatArgs: Any): String {
        return context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    /**
     * Catches any Throwable, for example a missing string id, and returns an empty string instead.
     */
    fun getStringOrEmpty(id: Int): String = try {
        context.resources.getString(id)
    } catch (t: Throwable) {
        ""
    }

    fun getString(id: Int, vararg formatArgs: Any): String = context.resources.getString(id, *formatArgs)

    /**
     * Identical to getString with the same arguments.
     */
    fun getFormattedString(id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)
}
