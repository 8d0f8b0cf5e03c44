package button

import android.content.Context
import android.widget.TextView

/** Puts the filled icon at the button's start while isOn, else the outline icon. */
fun TextView.setIcon(context: Context, isOn: Boolean, icon: Int, iconFilled: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(context.getDrawable(if (isOn) iconFilled else icon), null, null, null)
