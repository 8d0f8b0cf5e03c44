package com.brimetec.data.asset.repository.recommendation;

import Kg.c_2;

import com.brimetec.data.network.wildfire.utils.network.NetworkResult;

import retrofit2.y_2;

public interface AssetIsRecommendRemoteRepository {
    /**
     * The result arrives through the continuation, wrapped in NetworkResult.
     */
    Object recommendAsset(String str, boolean z, c_2<? super NetworkResult<y_2<Object>>> continuation);
}
