package com.ixdezo.android.domain.exception

/** What is wrong with a typed mobile number: nothing, nothing typed, or not a valid number. */
enum class MobileNumberTextErrorType { NONE, EMPTY, INCORRECT }
