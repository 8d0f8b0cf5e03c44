package widget

import android.widget.ImageView

/** Loads the image at a url into a view (the match centre's rows use it for their posters and logos). */
interface ImageLoader {
    fun load(url: String, view: ImageView)
}
