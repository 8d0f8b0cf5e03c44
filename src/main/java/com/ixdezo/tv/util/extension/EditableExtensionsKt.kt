/*
 * Detects and strips every non-digit character in edited text; a null Editable counts as having
 * none.
 */
package com.ixdezo.tv.util.extension

import android.text.Editable

fun Editable?.hasNonDigits(): Boolean {
    return this != null && this.contains("\\D".toRegex())
}

fun Editable.removeNonDigits(): String {
    return replace("\\D".toRegex(), "")
}
