package app.focus.callback

import tv.oneplusone.banner.model.TvAreaBannerPreview

/** Told when a TV area banner is clicked or long-clicked. */
interface AreaBannerCallback {
    fun onClick(item: TvAreaBannerPreview)

    fun onLongClick(item: TvAreaBannerPreview)
}
