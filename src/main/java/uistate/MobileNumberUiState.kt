package uistate

import auth.AuthErrorType

/** The mobile number step: the number typed (10 digits, 0XXXXXXXXX), a request going on, and why the last one failed. */
data class MobileNumberUiState(
    val phoneNumber: String = "",
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorType: AuthErrorType = AuthErrorType.FieldError,
)
