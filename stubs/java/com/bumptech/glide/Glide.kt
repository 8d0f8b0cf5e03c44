// Stand-in for Glide (com.bumptech.glide.Glide): `with(...)` gives the request manager of a
// context, view or fragment; see RequestBuilder for how images load.
package com.bumptech.glide

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)

    @JvmStatic
    fun with(view: View): RequestManager = RequestManager(view.context)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = RequestManager(fragment.requireContext(), fragment)
}
