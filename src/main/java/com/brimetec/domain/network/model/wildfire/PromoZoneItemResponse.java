/*
 * Carries one promo-zone element parsed by Jackson: asset reference, images, texts, position,
 * call-to-action text, link and a discriminator. Getters turn missing strings into empty strings,
 * a missing position into 0 and a missing asset type into Unknown. The discriminator selects
 * whether the element is an asset or a link.
 */
package com.brimetec.domain.network.model.wildfire;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.commonWildfire.dto.assets.AssetType;

import java.util.Collections;
import java.util.List;

public class PromoZoneItemResponse {

    @JsonProperty("assetType")
    public String assetType;
    @JsonProperty("assetId")
    public String assetId;
    @JsonProperty("images")
    public List<ImageEntity> images = Collections.emptyList();
    @JsonProperty("headline")
    public String headline;
    @JsonProperty("message")
    public String message;
    @JsonProperty("position")
    public Integer position;
    /**
     * This is the only private field, read and written through its accessors; the rest are public.
     */
    @JsonProperty("ctaButtonText")
    private CtaButtonTextEntity ctaButtonTextEntity;
    @JsonProperty("link")
    public String link;
    @JsonProperty("discriminator")
    public String discriminator;

    public String getAssetId() {
        return assetId == null ? "" : assetId;
    }

    public AssetType getAssetType() {
        // The raw string is parsed only when read, through AssetType.fromJson; null skips parsing
        // and gives Unknown.
        return assetType != null ? AssetType.fromJson(assetType) : AssetType.Unknown;
    }

    public CtaButtonTextEntity getCtaButtonTextEntity() {
        return ctaButtonTextEntity;
    }

    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public int getPosition() {
        return position != null ? position : 0;
    }

    /**
     * A null discriminator becomes "", which create maps to Unknown.
     */
    public Type getType() {
        return Type.create(discriminator == null ? "" : discriminator);
    }

    public void setAssetId(String detailObject) {
        this.assetId = detailObject;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setCtaButtonTextEntity(CtaButtonTextEntity ctaButtonTextEntity) {
        this.ctaButtonTextEntity = ctaButtonTextEntity;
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
     * Element kinds keyed by their JSON discriminator, with Unknown's empty name as the fallback.
     */
    public enum Type {

        Unknown(""),

        Asset("AssetPromoElement"),

        Link("LinkPromoElement");

        public final String jsonName;

        Type(String json) {
            this.jsonName = json;
        }

        /**
         * Matching is exact and case-sensitive. "LinkPromoElement" gives Link, while
         * "linkpromoelement" or any other text gives Unknown. jsonName must be non-null.
         */
        public static Type create(String jsonName) {

            if (jsonName.equals(Asset.jsonName))
                return Asset;
            if (jsonName.equals(Link.jsonName))
                return Link;

            return Unknown;
        }
    }
}
