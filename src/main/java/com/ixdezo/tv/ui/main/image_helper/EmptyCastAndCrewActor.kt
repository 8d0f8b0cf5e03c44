/*
 * Background state that carries a drawable resource, placeholder_light unless another is given.
 */
package com.ixdezo.tv.ui.main.image_helper

import androidx.annotation.DrawableRes
import com.ixdezo.tv.R

data class EmptyCastAndCrewActor(@DrawableRes val url: Int = R.drawable.placeholder_light) : HomeBackgroundState()
