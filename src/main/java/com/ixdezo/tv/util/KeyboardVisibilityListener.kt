/*
 * Reports when the soft keyboard shows or hides for an activity. It listens to global layouts of
 * the activity's content view and compares the window's visible frame height with the root view
 * height. attach creates one instance per VisibilityListener and stores it in a static map,
 * replacing any earlier one for the same listener. detachListener or detachAll must be called to
 * unregister the layout listener and remove the map entry, because the map otherwise keeps the
 * instance and its view.
 */
package com.ixdezo.tv.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.ixdezo.tv.util.extension.getContentView

class KeyboardVisibilityListener private constructor(activity: Activity, listener: VisibilityListener?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: VisibilityListener? = null
    private val rootView: View?
    private val density: Float
    private var lastVisible: Boolean? = null

    init {
        this.listener = listener
        this.rootView = activity.getContentView()
        this.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        this.density = activity.resources.displayMetrics.density
    }

    private fun detach() {
        listener = null
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        rootView!!.getWindowVisibleDisplayFrame(visibleFrame)
        val contentViewTop = rootView.rootView.height
        // The height difference is converted to dp. For example, a 1920 px root with a 1080 px
        // visible frame at density 2 gives 420 dp, which counts as visible because it is above
        // 200.
        val diff = (contentViewTop - (visibleFrame.bottom - visibleFrame.top)).toFloat() / density
        val visible = diff > 200
        // Only changes are delivered, but the first layout after attaching always reports, because
        // lastVisible starts as null.
        if (listener != null && (lastVisible == null || visible != lastVisible)) {
            lastVisible = visible
            listener?.onVisibilityChanged(visible)
        }
    }

    fun interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        private val listeners = HashMap<VisibilityListener, KeyboardVisibilityListener>()

        fun attach(act: Activity, listener: VisibilityListener) {
            detachListener(listener)
            listeners[listener] = KeyboardVisibilityListener(act, listener)
        }

        fun detachListener(listener: VisibilityListener) {
            if (listeners.containsKey(listener)) {
                listeners[listener]?.detach()
                listeners.remove(listener)
            }
        }

        fun detachAll() {
            for (listener in listeners.keys) {
                listeners[listener]?.detach()
            }
            listeners.clear()
        }

        fun hideKeyboard(activeView: View) {
            val imm: InputMethodManager =
                activeView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activeView.windowToken, 0)
        }
    }
}
