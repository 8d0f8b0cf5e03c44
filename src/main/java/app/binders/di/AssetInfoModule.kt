/*
 * Wires the asset-info row. provideAssetInfoBinder builds an AssetInfoItemAdapter from the
 * resource provider, the user-type provider, the auth storage and a new view-holder factory.
 * provideAssetInfoRowGroup then wraps that adapter as the only binder of a HolderListenerWidget.
 */
package app.binders.di

import assetinfo.adapter.AssetInfoItemAdapter
import assetinfo.adapter.AssetInfoViewHolderFactory
import app.grid.widget.HolderListenerWidget
import resources.ResourceProvider
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.util.UserTypeProvider

internal class AssetInfoModule {

    fun provideAssetInfoBinder(
        resourcesProvider: ResourceProvider,
        userTypeProvider: UserTypeProvider,
        authStorage: AuthInMemoryStorage,
    ): AssetInfoItemAdapter {
        val viewHolderFactory = AssetInfoViewHolderFactory()
        return AssetInfoItemAdapter(
            resourcesProvider,
            userTypeProvider,
            authStorage,
            viewHolderFactory,
        )
    }

    /**
     * The widget receives a list with exactly one element.
     */
    fun provideAssetInfoRowGroup(
        assetInfoBinder: AssetInfoItemAdapter,
    ): HolderListenerWidget = HolderListenerWidget(listOf(assetInfoBinder))
}
