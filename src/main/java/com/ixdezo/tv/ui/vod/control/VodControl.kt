package com.ixdezo.tv.ui.vod.control

import com.commonWildfire.dto.assets.mapper.ImagePoolMapper
import imageurl.ImageUrlResolver

/** The VOD controls' image helpers (app.di4.AppModule.provideVodControl). */
class VodControl(
    val imageUrlResolver: ImageUrlResolver,
    val imagePoolMapper: ImagePoolMapper
)
