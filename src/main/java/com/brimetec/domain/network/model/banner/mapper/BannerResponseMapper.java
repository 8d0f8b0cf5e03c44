/*
 * Turns a banner entity from the network into a TV banner item. The primary button and the
 * optional secondary button are built, each with its product type mapped from a string. The banner
 * type string is mapped to an enum, and the remaining fields are copied across. Unrecognised
 * strings map to UNKNOWN rather than failing.
 */
package com.brimetec.domain.network.model.banner.mapper;

import com.ixdezo.android.domain.model.banner.BannerAssetType;
import com.ixdezo.android.domain.model.banner.BannerType;
import com.commonWildfire.dto.splash_screen_banner.BannerEntityItem;

import java.util.List;

import app.mapper.SingleMapper;

import com.ixdezo.android.domain.model.banner.BannerButton;
import com.ixdezo.android.domain.model.banner.TVBanner;

public final class BannerResponseMapper implements SingleMapper<BannerEntityItem, TVBanner.TVBannerItem> {

    @Override
    public TVBanner.TVBannerItem mapSingle(BannerEntityItem value) {
        // The primary button is read with no null check, so each entity passed in must carry one.
        BannerButton button = new BannerButton(value.getButton().getLink(), value.getButton().getEntityId(), value.getButton().getText(), getProductType(value.getButton().getProductType()), value.getButton().getDiscriminator());
        String background = value.getImage();
        BannerButton secondaryButton = null;
        // The secondary button is optional: when it is absent, the field stays null in the
        // resulting item.
        if (value.getSecondaryButton() != null) {
            String entityId = value.getSecondaryButton().getEntityId();
            String link = value.getSecondaryButton().getLink();
            String text = value.getSecondaryButton().getText();
            BannerAssetType productType = getProductType(value.getSecondaryButton().getProductType());
            String discriminator = value.getSecondaryButton().getDiscriminator();
            secondaryButton = new BannerButton(link, entityId, text, productType, discriminator);
        }

        BannerType bannerType;
        String bannerTypeStr = value.getBannerType();
        // Matching is exact and case-sensitive, so "urgent" or "PROMO" both become UNKNOWN. A null
        // banner type makes the String switch throw NullPointerException.
        switch (bannerTypeStr) {
            case "URGENT":
                bannerType = BannerType.URGENT;
                break;
            case "FIRST":
                bannerType = BannerType.FIRST;
                break;
            case "REGULAR":
                bannerType = BannerType.REGULAR;
                break;
            default:
                bannerType = BannerType.UNKNOWN;
        }
        String name = value.getName();
        String id = value.getId();
        String promoBannerGroupId = value.getPromoBannerGroupId();
        Integer position = value.getPosition();
        String spId = value.getSpId();
        return new TVBanner.TVBannerItem(button, background, secondaryButton, bannerType, name, id, promoBannerGroupId, position, spId, false);
    }

    private BannerAssetType getProductType(String productType) {
        // This follows the same rule as the banner type. Exact names map to their enum, so
        // "TV_SHOW" gives TV_SHOW, and anything else gives UNKNOWN. A null string throws
        // NullPointerException.
        switch (productType) {
            case "LIVE_CHANNEL":
                return BannerAssetType.LIVE_CHANNEL;
            case "MOVIE":
                return BannerAssetType.MOVIE;
            case "CONTENT_AREA":
                return BannerAssetType.CONTENT_AREA;
            case "CONTENT_GROUP":
                return BannerAssetType.CONTENT_GROUP;
            case "PRODUCT":
                return BannerAssetType.PRODUCT;
            case "LINK":
                return BannerAssetType.LINK;
            case "TV_SHOW":
                return BannerAssetType.TV_SHOW;
            default:
                return BannerAssetType.UNKNOWN;
        }
    }

    @Override
    public List<TVBanner.TVBannerItem> mapList(List<? extends BannerEntityItem> list) {
        // List mapping comes from SingleMapper's DefaultImpls helper, which is the Java-visible
        // form of the Kotlin interface's default method.
        return SingleMapper.DefaultImpls.mapList(this, list);
    }
}
