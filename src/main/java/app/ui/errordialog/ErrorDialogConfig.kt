package app.ui.errordialog

/**
 * The texts default to empty; both result keys have no default and must be given.
 */
data class ErrorDialogConfig(
    val title: String = "",
    val description: String = "",
    val mainButtonText: String = "",
    val resultOkKey: String,
    val resultCancelKey: String,
)
