/*
 * Exposes the related-assets settings from the remote lite-mode config, falling back to a default
 * AssetPageConfig when lite-mode config is missing.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.config.firebase.model.lite_mode.AssetPageConfig
import com.ixdezo.config.firebase.RemoteConfigFacade

class RelatedAssetsConfig(private val remoteConfigFacade: RemoteConfigFacade) {

    private val defaultAssetPageConfig = AssetPageConfig()

    /**
     * Resolved again on every property read, so each value follows the current remote config.
     */
    private fun resolveAssetPageConfig(): AssetPageConfig {
        val liteModeConfig = remoteConfigFacade.getLiteModeConfig()
        return liteModeConfig?.assetPageConfig ?: defaultAssetPageConfig
    }

    /**
     * A missing relatedConfig or enabled value counts as disabled.
     */
    val isRelatedEnabled: Boolean
        get() = resolveAssetPageConfig().relatedConfig?.enabled == true

    /**
     * Falls back to 40 when no limit is configured.
     */
    val relatedLimit: Int
        get() = resolveAssetPageConfig().relatedConfig?.limit ?: DEFAULT_LIMIT

    companion object {
        private const val DEFAULT_LIMIT = 40
    }
}
