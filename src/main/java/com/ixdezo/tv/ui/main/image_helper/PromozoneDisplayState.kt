/*
 * Sealed base for the promo zone display states, such as Visible and Hidden.
 */
package com.ixdezo.tv.ui.main.image_helper

sealed class PromozoneDisplayState
