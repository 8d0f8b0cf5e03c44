/*
 * Android helpers that fetch a drawable through ContextCompat, read a string resource in a chosen
 * locale, and get an activity's content root view.
 */
package com.ixdezo.tv.util.extension

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.util.Locale

fun Context.getDrawable(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this, resId)
}

fun Context.getLocalizedText(localeName: String, @StringRes id: Int): String {
    // A copy is changed so this context's own configuration keeps its locale; only the temporary
    // context built from the copy uses the new one.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale(localeName))
    return createConfigurationContext(configuration).getText(id).toString()
}

fun Activity.getContentView(): View {
    // The !! throws NullPointerException if findViewById returns null.
    return findViewById<View>(android.R.id.content)!!
}
