/*
 * Converts a domain asset type into the response DTO asset type; null and unlisted values become
 * Unknown.
 */
package com.ixdezo.tv.util;

import com.commonWildfire.dto.assets.AssetType;
import com.ixdezo.android.domain.model.asset.Asset;

public abstract class AssetTypeMapper {
    public static final AssetType mapAssetType(Asset.AssetType assetType) {
        if (assetType == null) {
            return AssetType.Unknown;
        }
        switch (assetType) {
            case MOVIE:
                return AssetType.Movie;
            case LIVE_CHANNEL:
                return AssetType.LiveChannel;
            case EPISODE:
                return AssetType.TvEpisode;
            case SERIES:
                return AssetType.TvShow;
            // Trailers have no separate DTO type, so they map to Movie, the same as MOVIE.
            case TRAILER:
                return AssetType.Movie;
            case NONE:
                return AssetType.Unknown;
            default:
                return AssetType.Unknown;
        }
    }
}
