/*
 * Callbacks from the player's additional content to its host: checking episode availability,
 * opening an asset detail, acting on a channel and reporting a selected position.
 */
package com.ixdezo.tv.ui.player_additional_content;

import app.player.SelectedChannel;

import com.commonWildfire.dto.assets.TvEpisode;
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData;

public interface PlayerAdditionalContentListener {

    boolean isEpisodeAvailable(TvEpisode episode);

    void navigateToAssetDetail(GridAssetDetailNavigationData data);

    void onContentAction(SelectedChannel channel);

    void onItemSelected(int position);

}
