package com.ixdezo.android.domain.model.login

/** How the one-time sign-in code is delivered; the name is sent as the OTP request's channel. */
enum class OtpChannelType { SMS }
