package com.brimetec.domain.network.api;

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo;

import retrofit2.Response;

import io.reactivex.Single;

import uq.f_2;
import uq.s_2;

/**
 * Callers receive the full Response and must check its status before reading the body.
 */
public interface ServerResolutionApi {

    // Requests the client settings stored under the given name.
    @f_2("client_settings/{name}")
    Single<Response<ServerInfo>> resolveServer(@s_2("name")String name);
}
