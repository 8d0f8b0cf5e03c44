/*
 * Builds the SubscriptionContentAreaRepository binding through the account component from two
 * content mappers, the asset response mapper, the superpower day provider, the WFSession and the
 * remote config facade.
 */
package app.di3;

import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper;
import com.brimetec.data.content.ProductContentAreaMapper;
import com.brimetec.data.network.wildfire.WFSession;
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper;
import com.brimetec.data.provider.superpower.SuperpowerDayProvider;
import com.brimetec.data.repository.SubscriptionContentAreaRepository;

import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class SubscriptionContentAreaFactory implements dagger.internal.Factory {
    /**
     * The six dependencies are forwarded in declared order. No cast is applied, so the component
     * method's declared return type must already be assignable to
     * SubscriptionContentAreaRepository.
     */
    public static SubscriptionContentAreaRepository provideSubscriptionContentAreaRepository(AccountComponent accountComponent, ProductContentAreaMapper productContentAreaMapper, ContentGroupInfoMapper contentGroupInfoMapper, AssetResponseMapper assetResponseMapper, SuperpowerDayProvider superpowerDayProvider, WFSession wFSession, RemoteConfigFacade remoteConfigFacade) {
        // A null repository throws NullPointerException here instead of reaching consumers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideSubscriptionContentAreaRepository(productContentAreaMapper, contentGroupInfoMapper, assetResponseMapper, superpowerDayProvider, wFSession, remoteConfigFacade)
        );
    }
}
