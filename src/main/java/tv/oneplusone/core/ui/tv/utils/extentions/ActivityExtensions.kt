package tv.oneplusone.core.ui.tv.utils.extentions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity behind [context], unwrapping context wrappers; null when there is none. */
tailrec fun getActivity(context: Context?): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> getActivity(context.baseContext)
    else -> null
}
