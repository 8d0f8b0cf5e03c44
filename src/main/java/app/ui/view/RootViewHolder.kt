package app.ui.view

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.holder.content.ContentGroupHolder

/**
 * Adds nothing to ContentGroupHolder; the logger provider may be null.
 */
class RootViewHolder(
    analyticsServiceLoggerProvider: ViewBinding?,
    rootView: View
) : ContentGroupHolder(analyticsServiceLoggerProvider, rootView)
