package com.ixdezo.tv.ui.profile.subscription.model

import android.app.Activity

/** The result code a purchase screen came back with, passed on to the screen that opened it. */
data class ActivityResult(val resultCode: Int = Activity.RESULT_CANCELED)
