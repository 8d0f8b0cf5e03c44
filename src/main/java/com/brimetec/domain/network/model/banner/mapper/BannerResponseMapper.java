package com.brimetec.domain.network.model.banner.mapper;

import com.ixdezo.android.domain.model.banner.BannerAssetType;
import com.ixdezo.android.domain.model.banner.BannerType;
import com.brimetec.domain.network.model.banner.BannerEntityItem;

import java.util.List;

import mapping.EntityMapper;

import banners.BannerButton;
import banners.BannerModels;

/**
 * Maps one banner entity to a view model, turning the server's string codes into enums with
 * UNKNOWN as the fallback.
 */
public final class BannerResponseMapper implements EntityMapper<BannerEntityItem, BannerModels.BannerItem> {

    @Override
    public BannerModels.BannerItem mapSingle(BannerEntityItem value) {
        // The primary button is required, so a missing button fails here. The secondary one below
        // is optional and stays null when absent.
        BannerButton button = new BannerButton(value.getButton().getLink(), value.getButton().getEntityId(), value.getButton().getText(), getProductType(value.getButton().getProductType()), value.getButton().getDiscriminator());
        String background = value.getImage();
        BannerButton secondaryButton = null;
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
        // A null banner type throws NullPointerException in the switch, and unrecognised strings
        // map to UNKNOWN. Matching is case-sensitive, so "urgent" becomes UNKNOWN.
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
        BannerModels.BannerItem bannerItem = new BannerModels.BannerItem(button, background, secondaryButton, bannerType, name, id, promoBannerGroupId, position, spId, false, null, 1536, null);

        return bannerItem;
    }

    private BannerAssetType getProductType(String productType) {
        // Same rules as the banner type: null throws, and any unlisted value, such as lowercase
        // "movie", becomes UNKNOWN.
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
    public List<BannerModels.BannerItem> mapList(List<BannerEntityItem> list) {
        return EntityMapper.DefaultImpls.mapList(this, list);
    }
}
