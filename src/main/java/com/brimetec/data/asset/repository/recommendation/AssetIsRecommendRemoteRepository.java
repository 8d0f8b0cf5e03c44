/*
 * Declares a remote call that sends a string and a boolean flag for an asset and delivers a
 * network result wrapping a Retrofit response.
 */
package com.brimetec.data.asset.repository.recommendation;

import kotlin.coroutines.Continuation;

import com.brimetec.data.network.wildfire.utils.network.NetworkResult;

import retrofit2.Response;

public interface AssetIsRecommendRemoteRepository {
    Object recommendAsset(String str, boolean z, Continuation<? super NetworkResult<Response<Object>>> continuation);
}
