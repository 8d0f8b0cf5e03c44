/*
 * Gives every guided settings step a shared key handler for its edit fields. After the view is
 * created, a global layout listener searches the whole view tree on each layout pass. Once a pass
 * finds at least one GuidedActionEditText, the listener unregisters itself and attaches the IME
 * key listener and a text watcher to each field it found. If no pass finds a field, the listener
 * stays registered and repeats the search on every layout.
 */
package com.ixdezo.tv.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedActionEditText
import androidx.leanback.widget.y_2

abstract class GuidedSettingsStepFragment: GuidedStepSupportFragment() {

    // Turns Enter in an edit field into a DPAD_CENTER press on the host activity
    private val imeKeyListener = y_2.a_2 { _: EditText, keyCode: Int, event: KeyEvent ->
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // The new event copies the original action, so the Enter down and up each become a
            // matching DPAD_CENTER down and up.
            getActivity()?.dispatchKeyEvent(KeyEvent(event.action, KeyEvent.KEYCODE_DPAD_CENTER))
            // Enter is consumed even when getActivity() returns null, so the field never handles it itself.
            return@a_2 true
        }
        // Any other key returns false, which leaves it to the field's normal handling.
        return@a_2 false
    }

    /**
     * Walks the tree depth-first and appends into the caller's list, then returns that same list.
     * Nested groups are searched, and views that are neither groups nor GuidedActionEditText are
     * skipped.
     */
    private fun collectEditTexts(view: ViewGroup, editTexts: MutableList<GuidedActionEditText>): MutableList<GuidedActionEditText> {
        (0 until view.childCount).forEach { index ->
            val child = view.getChildAt(index)

            when (child) {
                is ViewGroup -> {
                    collectEditTexts(child, editTexts)
                }
                is GuidedActionEditText -> {
                    editTexts.add(child)
                }
            }
        }
        return editTexts
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val attachListener = EditTextAttacher(view, this)
        // Fields are looked up on layout rather than here, and the lookup repeats until at least
        // one appears.
        view.viewTreeObserver.addOnGlobalLayoutListener(attachListener)
    }

    class EditTextAttacher(
        private val view: View,
        private val fragment: GuidedSettingsStepFragment
    ): ViewTreeObserver.OnGlobalLayoutListener {

        class EditTextWatcher(
            private val fragment: GuidedSettingsStepFragment,
            private val editText: GuidedActionEditText
        ): TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /* Not Used */
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /* Not Used */
            }

            override fun afterTextChanged(editable: Editable) {
                val value = editable.toString()
            }
        }

        override fun onGlobalLayout() {
            if (view is ViewGroup) {
                val editTexts = fragment.collectEditTexts(view, mutableListOf())

                if (editTexts.isNotEmpty()) {
                    // Removing the listener before attaching stops later layout passes from adding
                    // a second key listener and another watcher to the same fields.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    editTexts.forEach { editText ->
                        editText.setImeKeyListener(fragment.imeKeyListener)
                        editText.addTextChangedListener(EditTextWatcher(fragment, editText))
                    }
                }
            }
        }
    }
}
