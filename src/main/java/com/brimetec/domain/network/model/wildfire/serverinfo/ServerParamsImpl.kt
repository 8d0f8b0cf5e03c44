/*
 * Supplies the environment server and auth URLs, the provider id, the anonymous login and the
 * resolution host, reading one string resource for each through the resource provider.
 */
package com.brimetec.domain.network.model.wildfire.serverinfo

import com.ixdezo.tv.R
import resources.ResourceProvider

/** Reads the backend addresses and ids from the app's resources (res/values/server.xml). */
class ServerParamsImpl(private val resourceProvider: ResourceProvider) : ServerParams {
    /**
     * Every getter asks the resource provider again on each call and keeps no copy of the value.
     */
    override fun getDevUrl(): String = resourceProvider.getString(R.string.server_url_dev)
    override fun getPreProdUrl(): String = resourceProvider.getString(R.string.server_url_preprod)
    override fun getProdUrl(): String = resourceProvider.getString(R.string.server_url_prod)
    override fun getAuthDevUrl(): String = resourceProvider.getString(R.string.server_auth_url_dev)
    override fun getAuthPreProdUrl(): String = resourceProvider.getString(R.string.server_auth_url_preprod)
    override fun getAuthProdUrl(): String = resourceProvider.getString(R.string.server_auth_url_prod)
    override fun getProviderId(): String = resourceProvider.getString(R.string.server_provider_id)
    override fun getAnonymousLogin(): String = resourceProvider.getString(R.string.server_anonymous_login)
    override fun getResolutionServer(): String = resourceProvider.getString(R.string.server_resolution_url)
}
