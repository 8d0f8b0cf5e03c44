/*
 * Resolves the TV platform: defaultPlatform eagerly tries only INEXT at construction, while
 * displaySpecificPlatform lazily tries INEXT, then ChinaBox_Low, then ChinaBox_High detection.
 */
package com.ixdezo.tv.util.manufacture

import android.content.Context

class Manufacture(private val context: Context) {

    val defaultPlatform: TvPlatform? = createInextPlatform()
    val displaySpecificPlatform: TvPlatform? by lazy {
        createInextPlatform() ?: detectChinaBoxPlatform()
    }

    private fun detectChinaBoxPlatform() =
        TvPlatform.Type.ChinaBox_Low.detect(context) ?: TvPlatform.Type.ChinaBox_High.detect(context)
    private fun createInextPlatform() = TvPlatform.Type.INEXT.create()
}
