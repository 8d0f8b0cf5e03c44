package app.focus.callback

import tv.oneplusone.banner.model.TvAreaBannerPreview

/** What a live banner holder reports when its banner is clicked, accepted or closed. */
interface AreaBannerCallback {
    fun onClick(item: TvAreaBannerPreview)

    fun onLongClick(item: TvAreaBannerPreview)

    /** Accepting the banner's offer is a click on the banner unless the listener says otherwise. */
    fun onAcceptClick(item: TvAreaBannerPreview) = onClick(item)

    /** Closing the banner is its long click's action (the banner adapters implement those two). */
    fun onCloseClick(item: TvAreaBannerPreview) = onLongClick(item)
}
