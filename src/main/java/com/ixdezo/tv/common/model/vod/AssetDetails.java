/*
 * Read-only view of an asset's details that joins the widget preview and details model contracts
 * with duration, episode count, type, credits, genres, year and ratings.
 */
package com.ixdezo.tv.common.model.vod;

import details.DetailsModel;

import com.commonWildfire.dto.assets.AssetType;

import java.util.List;

import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded;

public interface AssetDetails extends WidgetPreviewExpanded, DetailsModel {
    int getDuration();

    int getEpisodeCount();

    AssetType getAssetType();

    List getCredits();

    List getGenres();

    int getReleaseYear();

    List getRatings();
}
