/*
 * Wraps ContextCompat's colour and drawable lookups as static methods for Java callers.
 */
package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Reads a colour resource in the context's theme. */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Nullable because ContextCompat.getDrawable can return null.
     */
    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
