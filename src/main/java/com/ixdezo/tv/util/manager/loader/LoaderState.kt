/*
 * Three parcelable singleton states shared by the loader managers, with Default as their starting
 * value.
 */
package com.ixdezo.tv.util.manager.loader

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LoaderState : Parcelable {

    @Parcelize
    object Default : LoaderState()

    @Parcelize
    object FinishLoading : LoaderState()

    @Parcelize
    object Loading : LoaderState()
}
