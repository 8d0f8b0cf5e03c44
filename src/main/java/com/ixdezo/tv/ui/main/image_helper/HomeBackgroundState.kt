/*
 * Shared sealed parent for background states, such as URL images and drawable resources.
 */
package com.ixdezo.tv.ui.main.image_helper

sealed class HomeBackgroundState
