package app.ui.view

import android.view.View
import app.analytics.AnalyticsServiceLoggerProvider
import ui.holder.content.ContentGroupHolder

/**
 * Adds nothing to ContentGroupHolder; the logger provider may be null.
 */
class RootViewHolder(
    analyticsServiceLoggerProvider: AnalyticsServiceLoggerProvider?,
    rootView: View
) : ContentGroupHolder(analyticsServiceLoggerProvider, rootView)
