/*
 * Supplies the LoginRepository binding by forwarding nineteen dependencies to the account
 * component's provideLoginRepository: context, storage, repositories, session and server settings,
 * mappers, two HTTP client factories, an unauthorized listener and the server config. Apart from
 * that forwarding, the static method only applies Dagger's null check and a cast, so every
 * argument must already be resolvable in the graph.
 */
package app.di3;

import android.content.Context;

import auth.UnauthorizedListener;

import com.brimetec.domain.asset.AssetRepository;

import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper;
import com.commonWildfire.dto.profile.mapper.ProfileMapper;
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams;
import com.brimetec.data.local.OkHttpWfFactory;
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager;
import com.brimetec.data.local.LocalStorage;
import com.brimetec.data.local.ProfileManager;
import com.brimetec.data.network.wildfire.WFSession;

import com.ixdezo.android.payment.ServerConfig;

import com.brimetec.domain.contentarea.ContentAreaTvRepository;

import login.AuthLocalStore;
import com.brimetec.domain.auth.LoginRepository;

import profile.ProfileRepository;

import user.session.SessionManager;

/**
 * Abstract, so it cannot be instantiated directly; callers use the static method below.
 */
public abstract class AuthSessionStateFactory implements dagger.internal.Factory {
    /**
     * Two parameters share the OkHttpWfFactory type, so the compiler cannot catch them being
     * swapped. okHttpWfFactory must stay in the sixteenth forwarded slot and okHttpWfFactory2 in
     * the seventeenth, matching the module method.
     */
    public static LoginRepository provideAuthSessionState(AccountComponent accountComponent, Context context, LocalStorage localStorage, AssetRepository assetRepository, ContentAreaTvRepository contentAreaTvRepository, PromoBannerManager promoBannerManager, WFSession wFSession, ProfileRepository profileRepository, AuthLocalStore authLocalStore, SessionManager sessionManager, ServerParams serverParams, RequestBodyCreator requestBodyCreator, ProfileMapper profileMapper, ProfileSettingsMapper profileSettingsMapper, ServerInfoManager serverInfoManager, ProfileManager profileManager, OkHttpWfFactory okHttpWfFactory, OkHttpWfFactory okHttpWfFactory2, UnauthorizedListener unauthorizedListener, ServerConfig serverConfig) {
        // If provideLoginRepository returns null, checkNotNullFromProvides throws
        // NullPointerException; otherwise the cast to LoginRepository must hold or
        // ClassCastException is thrown.
        return (LoginRepository) dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideLoginRepository(
                        context,
                        localStorage,
                        assetRepository,
                        contentAreaTvRepository,
                        promoBannerManager,
                        wFSession,
                        profileRepository,
                        authLocalStore,
                        sessionManager,
                        serverParams,
                        requestBodyCreator,
                        profileMapper,
                        profileSettingsMapper,
                        serverInfoManager,
                        profileManager,
                        okHttpWfFactory,
                        okHttpWfFactory2,
                        unauthorizedListener,
                        serverConfig
                )
        );
    }
}
