/*
 * A parcelable sealed set of six singleton destinations tied to a login flow; as data objects they
 * get generated equality and toString, so two values compare by type alone.
 */
package com.ixdezo.tv.navigation.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class LoginNavigatorType : Parcelable {
    @Parcelize
    data object PromoCode : LoginNavigatorType()

    @Parcelize
    data object AdultContent : LoginNavigatorType()

    @Parcelize
    data object VodPlayback : LoginNavigatorType()

    @Parcelize
    data object Home : LoginNavigatorType()

    @Parcelize
    data object Live : LoginNavigatorType()

    @Parcelize
    data object Undefined : LoginNavigatorType()
}
