package com.brimetec.domain.network.api;

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo;

import retrofit2.Response;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Callers receive the full Response and must check its status before reading the body.
 */
public interface ServerResolutionApi {

    // Requests the client settings stored under the given name.
    @GET("client_settings/{name}")
    Single<Response<ServerInfo>> resolveServer(@Path("name")String name);
}
