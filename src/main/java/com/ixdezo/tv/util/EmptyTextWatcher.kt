/*
 * Implements all three TextWatcher callbacks as no-ops. Because the class is open, a subclass can
 * override only the callbacks it needs.
 */
package com.ixdezo.tv.util

import android.text.Editable
import android.text.TextWatcher

open class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // no op
    }

    override fun afterTextChanged(s: Editable) {
        // no op
    }
}
