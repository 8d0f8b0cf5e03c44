// Stand-in for Glide (com.bumptech.glide.Glide): `with(...)` gives the request manager of a
// context or view; see RequestBuilder for how images load.
package com.bumptech.glide

import android.content.Context
import android.view.View

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)

    @JvmStatic
    fun with(view: View): RequestManager = RequestManager(view.context)
}
