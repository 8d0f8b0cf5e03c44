/*
 * Assembles a WildfireNetworkService by handing twelve collaborators to
 * NetworkModule.provideWildfireNetworkService: eight DTO mappers for assets, programs, EPG,
 * content areas, tariffs, quick filters, recommendations and ad banners, plus a WFSession, a
 * SuperpowerDayProvider, a RemoteConfigFacade and a LocalCache. The WFSession is the same type
 * that SessionFactory produces.
 */
package app.di3;

import com.commonWildfire.dto.advertising.mapper.AdBannerDTOMapper;
import com.commonWildfire.dto.content.mapper.ContentGroupResponseRecommendationMapper;
import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper;
import com.commonWildfire.dto.live.mapper.EpgResponseMapper;
import com.commonWildfire.dto.live.mapper.ProgramResponseMapper;
import com.commonWildfire.dto.purchase.mapper.TariffMapper;
import com.brimetec.data.content.ProductContentAreaMapper;
import com.brimetec.data.network.wildfire.WFSession;
import com.brimetec.data.network.wildfire.WildfireNetworkService;
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper;
import com.brimetec.data.provider.superpower.SuperpowerDayProvider;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import app.profile.LocalCache;

public abstract class NetworkServiceFactory implements dagger.internal.Factory {
  /**
   * Two parameter names differ from their types: the AssetResponseMapper arrives as
   * contentItemMapper and the ProgramResponseMapper as contentProgramMapper.
   */
  public static WildfireNetworkService createNetworkService(NetworkModule instance,
      AssetResponseMapper contentItemMapper, ProgramResponseMapper contentProgramMapper,
      EpgResponseMapper epgResponseMapper, ProductContentAreaMapper productContentAreaMapper,
      SuperpowerDayProvider superpowerDayProvider, WFSession wfSession,
      TariffMapper tariffMapper,
      CompilationQuickFilterMapper compilationQuickFilterMapper,
      ContentGroupResponseRecommendationMapper contentGroupResponseRecommendationMapper,
      AdBannerDTOMapper adBannerDTOMapper, RemoteConfigFacade remoteConfigFacade,
      LocalCache localCache) {
    // Arguments go to the module positionally, in the order received, so reordering the parameters
    // means changing this call too; a null service throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWildfireNetworkService(contentItemMapper, contentProgramMapper, epgResponseMapper, productContentAreaMapper, superpowerDayProvider, wfSession, tariffMapper, compilationQuickFilterMapper, contentGroupResponseRecommendationMapper, adBannerDTOMapper, remoteConfigFacade, localCache));
  }
}
