package app.focus.callback

import android.view.View
import tv.oneplusone.banner.model.TvAreaBannerPreview

/** Told when a live banner holder's view gains or loses focus, with the holder's adapter position. */
fun interface FocusCallback {
    fun onFocusChanged(item: TvAreaBannerPreview, view: View, hasFocus: Boolean, index: Int)
}
