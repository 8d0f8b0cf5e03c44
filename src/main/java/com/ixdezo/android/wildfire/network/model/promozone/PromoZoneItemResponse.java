/*
 * Holds one promo-zone element that Jackson writes into public fields, with getters that turn
 * missing values into defaults: empty strings, position 0, AssetType.Unknown and Type.Unknown. The
 * discriminator string decides through Type.create whether the element is an asset promo or a link
 * promo. link and images have no defaulting getter and are read straight from the fields.
 */
package com.ixdezo.android.wildfire.network.model.promozone;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.commonWildfire.dto.ImageEntity;
import com.commonWildfire.dto.assets.AssetType;

import java.util.Collections;
import java.util.List;

public class PromoZoneItemResponse {
    @JsonProperty("discriminator")
    public String discriminator;

    /**
     * Starts as an empty list so an element without images needs no null check until setImages
     * replaces it.
     */
    @JsonProperty("images")
    public List<ImageEntity> images = Collections.emptyList();

    @JsonProperty("assetType")
    public String assetType;

    @JsonProperty("assetId")
    public String assetId;

    @JsonProperty("headline")
    public String headline;

    @JsonProperty("message")
    public String message;

    @JsonProperty("position")
    public Integer position;

    @JsonProperty("link")
    public String link;

    public String getAssetId() {
        return assetId != null ? assetId : "";
    }

    public AssetType getAssetType() {
        // AssetType.fromJson is only reached when a value is present; a missing type
        // short-circuits to Unknown.
        return assetType != null ? AssetType.fromJson(assetType) : AssetType.Unknown;
    }

    public String getHeadline() {
        return headline != null ? headline : "";
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    /**
     * A missing position reads as 0, the same as an explicit 0.
     */
    public int getPosition() {
        return position != null ? position : 0;
    }

    /**
     * A null discriminator is turned into "" because create calls equals on its argument and would
     * throw on null.
     */
    public Type getType() {
        return Type.create(discriminator != null ? discriminator : "");
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Each constant's jsonName is the discriminator text that selects it.
     */
    public enum Type {
        Unknown(""),
        Asset("AssetPromoElement"),
        Link("LinkPromoElement");

        public final String jsonName;

        Type(String jsonName) {
            this.jsonName = jsonName;
        }

        /**
         * Exact, case-sensitive match: "LinkPromoElement" gives Link, while "linkpromoelement" or
         * any other text gives Unknown.
         */
        public static Type create(String type) {
            if (type.equals(Asset.jsonName)) {
                return Asset;
            } else if (type.equals(Link.jsonName)) {
                return Link;
            }
            return Unknown;
        }
    }
}
