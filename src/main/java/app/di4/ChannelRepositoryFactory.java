/*
 * Static provider that builds a TVBannerProvider from the TvServicesModule's
 * provideBannerPreferences.
 */
package app.di4;

import android.content.SharedPreferences;

import com.brimetec.data.local.ProfileManager;

import app.banner.TVBannerProvider;
import api.BannerApi;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class ChannelRepositoryFactory implements dagger.internal.Factory {
  /**
   * The BannerApi parameter is named channelConfig and goes first in the call; a null module
   * result throws a NullPointerException rather than being returned.
   */
  public static TVBannerProvider provide(TvServicesModule instance, BannerApi channelConfig,
      SharedPreferences preferences, ProfileManager profileManager, RemoteConfigFacade remoteConfig) {
    // Four inputs go to provideBannerPreferences.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBannerPreferences(channelConfig, preferences, profileManager, remoteConfig));
  }
}
