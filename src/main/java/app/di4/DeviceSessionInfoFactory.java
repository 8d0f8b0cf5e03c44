/*
 * Supplies a DeviceSessionInfo through TvServicesModule.provideDataProvider. It combines the
 * session, local storage, user type, network type, memory info, profile and request-header
 * collaborators.
 */
package app.di4;

import com.brimetec.data.network.interceptor.WFHeadersProvider;
import com.ixdezo.tv.util.UserTypeProvider;
import com.brimetec.data.local.LocalStorage;
import com.brimetec.data.local.ProfileManager;

import net.ixrino.NetworkTypeResolver;
import system.MemoryInfoProvider;
import headers.DeviceSessionInfo;
import user.session.SessionManager;

public abstract class DeviceSessionInfoFactory implements dagger.internal.Factory {
  /**
   * Seven collaborators are forwarded unchanged, in this order, to provideDataProvider.
   */
  public static DeviceSessionInfo provide(TvServicesModule instance, SessionManager sessionManager,
      LocalStorage localStorage, UserTypeProvider userTypeProvider,
      NetworkTypeResolver networkTypeResolver, MemoryInfoProvider resourceProvider,
      ProfileManager profileManager, WFHeadersProvider headersProvider) {
    // The parameter named resourceProvider is a MemoryInfoProvider and is passed fifth. If the
    // module returns null, checkNotNullFromProvides throws a NullPointerException instead of
    // handing on an empty DeviceSessionInfo.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataProvider(sessionManager, localStorage, userTypeProvider, networkTypeResolver, resourceProvider, profileManager, headersProvider));
  }
}
