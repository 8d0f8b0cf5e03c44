/*
 * Background taken from a drawable resource, defaulting to the main background; toString prints
 * the id.
 */
package com.ixdezo.tv.ui.main.image_helper

import com.ixdezo.tv.R

data class ResourceImageState(
    val resourceId: Int = R.drawable.background_main

) : HomeBackgroundState() {
    override fun toString(): String {
        return "SecurityMode(url=$resourceId)"
    }
}
