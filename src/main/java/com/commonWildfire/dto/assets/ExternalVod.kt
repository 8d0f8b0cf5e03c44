package com.commonWildfire.dto.assets

/** An on-demand asset served by an outside provider; read like any other VOD. */
class ExternalVod : Vod()
