/*
 * Builds the AssetSourceRepository through the account component from local storage, an
 * OrderMapper and the WFSession, which are forwarded in that order. Dagger's check throws
 * NullPointerException on a null result, and the value is then cast to AssetSourceRepository.
 */
package app.di3;

import com.commonWildfire.dto.purchase.mapper.OrderMapper;
import com.brimetec.data.asset.AssetSourceRepository;
import com.brimetec.data.local.LocalStorage;
import com.brimetec.data.network.wildfire.WFSession;

public abstract class ProvideAssetSourceRepositoryFactory implements dagger.internal.Factory {
    public static AssetSourceRepository provide(
		    final AccountComponent accountComponent,
		    final LocalStorage localStorage,
		    final OrderMapper orderMapper,
		    final WFSession wfSession) {
        return (AssetSourceRepository) dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideAssetSourceRepository(localStorage, orderMapper, wfSession));
    }
}
