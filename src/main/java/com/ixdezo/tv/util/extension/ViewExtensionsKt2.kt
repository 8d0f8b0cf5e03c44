/*
 * Gives the adapter a lambda that returns the given view; a null adapter does nothing.
 */
package com.ixdezo.tv.util.extension

import android.view.View
import widget.adapter.FocusFrameWidgetAdapter

fun postToView(adapter: FocusFrameWidgetAdapter?, view: View) {
    adapter?.setFocusFrame { view }
}
