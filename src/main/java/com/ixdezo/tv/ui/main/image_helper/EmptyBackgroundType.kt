package com.ixdezo.tv.ui.main.image_helper

/**
 * No background at all: what the home background shows before anything is chosen.
 */
data object EmptyBackgroundType : HomeBackgroundState()
