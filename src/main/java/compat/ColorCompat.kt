package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Reads a colour resource in the context's theme. */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
