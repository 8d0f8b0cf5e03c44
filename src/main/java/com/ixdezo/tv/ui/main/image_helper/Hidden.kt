package com.ixdezo.tv.ui.main.image_helper

/**
 * The promo zone is not shown.
 */
data object Hidden : PromozoneDisplayState()
