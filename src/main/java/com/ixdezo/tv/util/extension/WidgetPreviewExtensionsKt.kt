package com.ixdezo.tv.util.extension

import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelPreviewViewType
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreviewType
import rows.TrailerPreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * Checks if the widget preview is a channel preview with security mode
 *
 * @receiver [WidgetPreview] to be checked
 */
fun WidgetPreview.isChannelSecurityMode(): Boolean =
    this is ChannelBasePreview.ChannelPreview && previewType == ChannelPreviewViewType.SECURITY_MODE

/**
 * Checks if the widget preview is a vod preview with security mode
 *
 * @receiver [WidgetPreview] to be checked
 */
fun WidgetPreview.isVodSecurityMode(): Boolean = this is VodGridPreview && previewType == VodGridPreviewType.SECURITY_MODE

/**
 * Checks if the widget preview is a channel preview with variant B
 *
 * @receiver [WidgetPreview] to be checked
 */
fun WidgetPreview.isChannelVariantB(): Boolean =
    this is ChannelBasePreview.ChannelPreview && previewType == ChannelPreviewViewType.VARIANT_B

/** A security mode preview: a channel or a vod of the security mode row. */
fun WidgetPreview.isSecurityModePreview(): Boolean = isChannelSecurityMode() || isVodSecurityMode()

/** A preview that plays its stream in place: a channel of the promozone's variant B, or a card with a trailer. */
fun WidgetPreview.isPlayerPreview(): Boolean = isChannelVariantB() || this is TrailerPreview
