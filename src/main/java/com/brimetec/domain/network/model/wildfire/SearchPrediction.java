/*
 * Holds one search suggestion parsed by Jackson. The full asset is packed as a JSON string in data
 * and unpacked into an Asset on first request.
 */
package com.brimetec.domain.network.model.wildfire;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.commonWildfire.dto.assets.AssetType;
import com.brimetec.util.serialization.PackUtils;

import java.util.Collections;
import java.util.List;

public class SearchPrediction {

    @JsonProperty("assetId")
    private String mAssetId = "";
    @JsonProperty("name")
    private String mName = "";
    @JsonProperty("assetType")
    private AssetType mAssetType = AssetType.Unknown;
    @JsonProperty("providerName")
    private String mProviderName = "";
    @JsonProperty("images")
    private List<ImageEntity> mImages = Collections.emptyList();
    @JsonProperty("popularProgramVodChannelLogoUrl")
    private String channelLogo = "";

    @JsonProperty("purchased")
    private boolean purchased;

    /**
     * Not bound to JSON; this field caches the result of unpacking data.
     */
    private Asset mAsset;

    @JsonProperty
    public String data;

    public Asset getAsset() {
        // Unpacking happens once; if it yields null, the next call tries again.
        if (mAsset == null)
            mAsset = PackUtils.unpackJson(Asset.class, data);
        return mAsset;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public AssetType getAssetType() {
        return mAssetType;
    }

    public List<ImageEntity> getImages() {
        // An empty list is reported as null, so callers must check for null rather than test for
        // emptiness.
        return mImages.size() > 0 ? mImages : null;
    }

    public String getName() {
        return mName;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getChannelLogo() {return channelLogo;}

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean value) {
        purchased = value;
    }
}
