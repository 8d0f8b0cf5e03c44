// Stand-in for Glide's RequestManager: starts requests for a model (URL, resource id, drawable,
// bitmap or URI) and clears a view's request. Its requests end with the fragment or activity it
// was made for: a load finishing after that one is destroyed is dropped.
package com.bumptech.glide

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner

class RequestManager internal constructor(private val context: Context, private val owner: LifecycleOwner? = ownerOf(context)) {
    fun load(model: Any?): RequestBuilder<Drawable> = RequestBuilder(context, model, owner)

    /** The callers' short name for [load]. */
    fun x(model: Any?): RequestBuilder<Drawable> = load(model)

    /** Cancels the view's pending request and empties it. */
    fun clear(view: View) {
        RequestBuilder.cancel(view)
        (view as? ImageView)?.setImageDrawable(null)
    }
}

private fun ownerOf(context: Context?): LifecycleOwner? = context as? LifecycleOwner ?: (context as? ContextWrapper)?.let { ownerOf(it.baseContext) }
