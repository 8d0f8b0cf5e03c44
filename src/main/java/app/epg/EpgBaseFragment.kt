/*
 * Base for EPG pane fragments: after super.onViewCreated it calls setupViews, then setupListeners,
 * so listeners find the views already set up. Two getters cast the parent fragment to the grid
 * screen or to the callback contract, and give null when the parent is not that type.
 */
package app.epg

import android.os.Bundle
import android.view.View
import app.error.ToastErrorHandler
import epg.screen.EpgGridFragment

abstract class EpgBaseFragment : AnalyticsServiceLoggerProvider() {

    lateinit var errorHandler: ToastErrorHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    abstract fun setupViews()

    abstract fun setupListeners()

    protected val parentHostListener: EpgGridFragment?
        get() = parentFragment as? EpgGridFragment

    /**
     * The parent fragment as the EPG callback contract, if it implements it.
     */
    protected val parentEpgCallbacks: EpgFragmentCallbacks?
        get() = parentFragment as? EpgFragmentCallbacks
}
