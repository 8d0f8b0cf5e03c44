package com.ixdezo.tv.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.core.DisplayAwareFragment
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The main screen, which the splash and the purchase screens hand on to. It lays out at the
 * platform's density and shows MainFragment, the main navigator's host, in its one container
 * (R.id.container); the application component injects that fragment as it attaches.
 */
class MainActivity : DisplayAwareFragment(), GeneratedComponentManager<Any> {

    /** The application component, which the view model factory asks for the screen's view models. */
    override fun generatedComponent(): Any = (application as GeneratedComponentManager<*>).generatedComponent()!!

    init {
        addOnContextAvailableListener {
            supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
                if (fragment is MainFragment) {
                    (generatedComponent() as AppComponent).mainGraph.inject(fragment)
                }
            }
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /** The start options the caller passed to newIntent, or 0. */
    val startOptions: Int get() = intent?.getIntExtra(EXTRA_START_OPTIONS, 0) ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDisplayMetrics()
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, MainFragment()).commit()
        }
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
