/*
 * Sets the held view to visible whenever the runnable runs.
 */
package com.ixdezo.tv.util.extension

import android.view.View

class ShowViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
    }
}
