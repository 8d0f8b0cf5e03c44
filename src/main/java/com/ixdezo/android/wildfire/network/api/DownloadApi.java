package com.ixdezo.android.wildfire.network.api;

import playback.PlayableInfo;

import so.a_2;
import so.v_2;

/**
 * Start and resume also need profile and page ids. Download info, complete and abort need only the
 * asset id.
 */
public interface DownloadApi {
    v_2<PlayableInfo> requestDownloadInfo(String assetId);

    v_2<PlayableInfo> requestStartDownload(String assetId, String profileId, String pageId);

    a_2 requestCompleteDownload(String assetId);

    v_2<PlayableInfo> requestResumeDownload(String assetId, String profileId, String pageId);

    a_2 requestAbortDownload(String assetId);
}
