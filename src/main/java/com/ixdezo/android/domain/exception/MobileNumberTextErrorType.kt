package com.ixdezo.android.domain.exception

/** What is wrong with a typed mobile number: nothing, it is empty, or it is not a valid number. */
enum class MobileNumberTextErrorType { NONE, EMPTY, INCORRECT }
