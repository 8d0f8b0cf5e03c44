package com.ixdezo.tv.ui.main.image_helper

/**
 * The promo zone is shown over the home background.
 */
data object Visible : PromozoneDisplayState()
