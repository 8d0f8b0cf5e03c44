package com.ixdezo.tv.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.result.ActivityResultHandler

/**
 * A full-screen dialog: its content comes from createView, back goes to onBackPressed (a dialog
 * that does not take it is dismissed), it reports itself to analytics under analyticDialogModel
 * when shown, and it hands results to the screen that opened it.
 */
abstract class BaseDialog : DialogFragment() {

    /** Set by the component when the dialog is injected; without it nothing is tracked. */
    @JvmField
    var analyticsEventTracker: AnalyticsEventTracker? = null

    /** Who receives the dialog's results. */
    protected var resultHandler: ActivityResultHandler? = null

    open val analyticDialogModel: ScreenConfig get() = ScreenConfig.empty()

    fun setCallbackFragment(handler: ActivityResultHandler?) {
        resultHandler = handler
    }

    /** The last result this dialog sent, null while it has sent none. */
    var sentResult: String? = null
        private set

    fun sendDialogResult(action: String, data: Bundle) {
        sentResult = action
        resultHandler?.onFragmentResult(action, data)
    }

    /** The password dialogs send their results under this name. */
    fun setFragmentResult(action: String, data: Bundle) = sendDialogResult(action, data)

    /** Hilt's fragment bases inject the dialog's members here, once, on attach. */
    protected open fun injectIfNeeded() = Unit

    open fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? = null

    /** True when the dialog handled back itself; otherwise back dismisses it. */
    open fun onBackPressed(): Boolean = false

    /** Subclasses that make their own Dialog call this first: a frameless, untitled window. */
    protected fun prepareDialog() {
        setStyle(STYLE_NO_FRAME, theme)
    }

    /** Where focus goes once the content is shown. */
    open fun requestInitialFocus() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createView(inflater, container ?: FrameLayout(requireContext()), savedInstanceState)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), theme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (!this@BaseDialog.onBackPressed()) dismiss()
                    true
                } else {
                    false
                }
            }
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { if (isAdded) requestInitialFocus() }
    }

    override fun onResume() {
        super.onResume()
        analyticsEventTracker?.trackDialog(analyticDialogModel)
    }
}
