/*
 * A parcelable sealed set of navigation actions, holding only the successful-login action.
 */
package com.ixdezo.tv.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class NavigationActionType : Parcelable {
    @Parcelize
    object SuccessLoginAction : NavigationActionType()
}
