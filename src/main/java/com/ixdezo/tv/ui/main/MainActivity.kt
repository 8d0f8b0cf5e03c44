package com.ixdezo.tv.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.core.DisplayAwareFragment
import com.ixdezo.tv.R

/**
 * The main screen, which the splash and the purchase screens hand on to. It lays out at the
 * platform's density and gives the home content one container (R.id.container); that content
 * comes with the home screens.
 */
class MainActivity : DisplayAwareFragment() {

    /** The start options the caller passed to newIntent, or 0. */
    val startOptions: Int get() = intent?.getIntExtra(EXTRA_START_OPTIONS, 0) ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDisplayMetrics()
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }

    companion object {
        const val EXTRA_START_OPTIONS = "main_start_options"

        @JvmStatic
        fun newIntent(startOptions: Int, context: Context): Intent =
            Intent(context, MainActivity::class.java).putExtra(EXTRA_START_OPTIONS, startOptions)

        @JvmStatic
        fun createIntent(startOptions: Int, context: Context): Intent = newIntent(startOptions, context)
    }
}
