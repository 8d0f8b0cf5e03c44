/*
 * Base for child fragments of a PeltaVioFragment: once the view exists it calls setupViews and
 * then setupObservers, so subclasses bind their views before they subscribe to data.
 */
package com.ixdezo.tv.ui.live.peltavio

import android.os.Bundle
import android.view.View
import app.error.ErrorHandler
import base.BaseFragment

abstract class BasePeltaVioFragment : BaseFragment() {

    /**
     * Must be assigned before first use, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorHandler: ErrorHandler

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
        setupObservers()
    }

    /**
     * Throws unless the result is a non-null PeltaVioFragment.
     */
    protected fun getPeltaVioFragment(): PeltaVioFragment = requireParentFragment() as PeltaVioFragment

    abstract fun setupViews()

    abstract fun setupObservers()
}
