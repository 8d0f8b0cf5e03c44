/*
 * Builds a WFSession through NetworkModule.provideWfSession from server parameters, a request body
 * creator, profile and profile-settings mappers, a ServerInfoManager, two OkHttpWfFactory
 * instances, an UnauthorizedListener and a SessionManager. The result is a null-checked session,
 * the type that NetworkServiceFactory and SessionTokenFactory take as input.
 */
package app.di3;

import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper;
import com.commonWildfire.dto.profile.mapper.ProfileMapper;
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams;
import com.brimetec.data.local.OkHttpWfFactory;
import com.brimetec.data.network.wildfire.WFSession;
import auth.UnauthorizedListener;
import user.session.SessionManager;

public abstract class SessionFactory implements dagger.internal.Factory {
  /**
   * The two OkHttpWfFactory parameters share a type, so only their position tells them apart;
   * swapping them at a call site would still compile.
   */
  public static WFSession createSession(NetworkModule instance, ServerParams serverParams,
      RequestBodyCreator requestBodyCreator, ProfileMapper profileMapper, ProfileSettingsMapper profileSettingsMapper,
      ServerInfoManager serverInfoManager, OkHttpWfFactory wfHttpFactory,
      OkHttpWfFactory wfHttpFactoryWithoutCookie,
      UnauthorizedListener logoutHandler, SessionManager sessionManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWfSession(serverParams, requestBodyCreator, profileMapper, profileSettingsMapper, serverInfoManager, wfHttpFactory, wfHttpFactoryWithoutCookie, logoutHandler, sessionManager));
  }
}
