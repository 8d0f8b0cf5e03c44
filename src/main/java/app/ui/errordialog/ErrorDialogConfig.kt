/*
 * Parcelable settings for an error dialog: the texts default to empty, while both result keys must
 * be given.
 */
package app.ui.errordialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorDialogConfig(
    val title: String = "",
    val description: String = "",
    val mainButtonText: String = "",
    val resultOkKey: String,
    val resultCancelKey: String,
) : Parcelable
