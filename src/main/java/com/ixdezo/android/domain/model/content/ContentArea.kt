package com.ixdezo.android.domain.model.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A content area of the menu (home, films, TV...): its uuid, id and label, its place in the menu,
 * its promo zone, whether it comes from the backend (REAL), is built by the app (SYNTHETIC) or is a
 * compilation, whether it is the landing page, whether opening it asks for the PIN, and the
 * catalogue name and tag its filters are asked for.
 */
@Parcelize
data class ContentArea(
    val uuid: String,
    val areaId: String,
    val label: String,
    val order: Int = 0,
    val promoZoneId: String? = null,
    val type: Type = Type.REAL,
    val landingPage: LandingPageStatus = LandingPageStatus.NON_LANDING,
    val pinProtected: Boolean = false,
    val uniqueName: String? = null,
    val tag: String? = null,
    val isPeltaVio: Boolean = false,
    val notInMenu: Boolean = false,
    val image: String? = null,
    val image16x9: String? = null,
) : Parcelable {
    /** The area's id (its areaId). */
    val id: String get() = areaId

    enum class Type { REAL, SYNTHETIC, COMPILATION }
}
