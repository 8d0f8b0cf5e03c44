/*
 * A checkbox whose toggle does nothing, so a user tap does not flip its checked state; setChecked
 * still changes it.
 */
package com.ixdezo.tv.ui.filters.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class UntoggleableCheckBox(context: Context, attrs: AttributeSet?) :
    AppCompatCheckBox(context, attrs) {
    override fun toggle() {
        // Do nothing
    }
}
