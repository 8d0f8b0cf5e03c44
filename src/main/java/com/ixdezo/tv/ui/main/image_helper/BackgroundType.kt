/*
 * Background state that shows a plain color resource, black_200 unless another is given.
 */
package com.ixdezo.tv.ui.main.image_helper

import androidx.annotation.ColorRes
import com.ixdezo.tv.R

data class BackgroundType(@ColorRes val color: Int = R.color.black_200) : HomeBackgroundState()
