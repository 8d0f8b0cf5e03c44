package com.ixdezo.tv.analytics

/** A screen or dialog as analytics names it, with the package it belongs to, if any. */
data class ScreenConfig(val name: String = "", val packageId: String? = null) {
    companion object {
        @JvmStatic
        fun empty() = ScreenConfig()
    }
}
