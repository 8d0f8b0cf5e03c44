// Stand-in for Glide's RequestManager: starts requests for a model (URL, resource id, drawable,
// bitmap or URI) and clears a view's request.
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

class RequestManager internal constructor(private val context: Context) {
    fun load(model: Any?): RequestBuilder<Drawable> = RequestBuilder(context, model)

    /** The callers' short name for [load]. */
    fun x(model: Any?): RequestBuilder<Drawable> = load(model)

    /** Cancels the view's pending request and empties it. */
    fun clear(view: View) {
        RequestBuilder.cancel(view)
        (view as? ImageView)?.setImageDrawable(null)
    }
}
