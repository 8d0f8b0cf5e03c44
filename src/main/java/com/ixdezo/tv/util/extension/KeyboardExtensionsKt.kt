/*
 * Hides the soft keyboard through InputMethodManager, starting from an activity's focused view, a
 * view, or an EditText, and does nothing if the service is unavailable.
 */
package com.ixdezo.tv.util.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun Activity.hideKeyboardFromActivity() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    val view = currentFocus
    if (view != null && imm != null) {
        // HIDE_NOT_ALWAYS leaves a keyboard that was force-shown visible, whereas the EditText
        // variant passes 0 and has no such limit.
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun View.hideKeyboardFromView() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (imm != null) {
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun EditText.hideKeyboardFromEditText() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (imm != null) {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
