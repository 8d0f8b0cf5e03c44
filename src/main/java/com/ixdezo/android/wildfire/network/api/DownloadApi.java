/*
 * Declares Rx calls for an asset's download lifecycle. Info, start and resume each emit one
 * PlayableInfo; start and resume also take profile and page ids. Complete and abort finish without
 * a value.
 */
package com.ixdezo.android.wildfire.network.api;

import com.ixdezo.android.domain.model.play.PlayableInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface DownloadApi {
    Single<PlayableInfo> requestDownloadInfo(String assetId);

    Single<PlayableInfo> requestStartDownload(String assetId, String profileId, String pageId);

    Completable requestCompleteDownload(String assetId);

    Single<PlayableInfo> requestResumeDownload(String assetId, String profileId, String pageId);

    Completable requestAbortDownload(String assetId);
}
