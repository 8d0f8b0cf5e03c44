/*
 * A closed set of three parcelable markers naming which kind of adapter holds focus.
 */
package tv.oneplusone.core.ui.tv.recycler.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Тип адаптера, находящегося в фокусе
 */
@Parcelize
sealed class FocusedAdapterType : Parcelable {
    @Parcelize
    data object VerticalAdapterType : FocusedAdapterType()

    @Parcelize
    data object HorizontalType : FocusedAdapterType()

    @Parcelize
    data object SecurityModeAdapterType : FocusedAdapterType()
}
