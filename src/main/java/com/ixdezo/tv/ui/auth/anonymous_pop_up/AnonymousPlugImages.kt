/*
 * Picks the anonymous live placeholder image URL from the device's default locale language:
 * English and Russian get their own images, and every other language falls back to the ua image.
 */
package com.ixdezo.tv.ui.auth.anonymous_pop_up

import java.util.Locale

object AnonymousPlugImages {

    fun getImageUrl(): String {
        return when (Locale.getDefault().language) {
            "en" -> "https://cdn.example/content/HLS/VOD/IMAGE/tarif_img/img/Big_Screens/live/anonymous-live-plug-en.jpg"
            "ru" -> "https://cdn.example/content/HLS/VOD/IMAGE/tarif_img/img/Big_Screens/live/anonymous-live-plug-ru.jpg"
            else -> "https://cdn.example/content/HLS/VOD/IMAGE/tarif_img/img/Big_Screens/live/anonymous-live-plug-ua.jpg"
        }
    }

}
