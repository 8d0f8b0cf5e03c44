/*
 * Static setters that each write one dependency into a SplashActivity field, directly and without
 * null checks. The field written follows the parameter type, not the method name. For example,
 * injectDataRepository stores a LanguageProvider in languageProvider.
 */
package com.ixdezo.tv.ui.splashscreen;

import app.tracing.FlowTracingGate;
import app.language.LanguageProvider;
import user.session.SessionManager;
import com.brimetec.domain.auth.LoginRepository;

import com.brimetec.data.local.LocalStorage;

public abstract class SplashActivityFieldInjector {
    public static void injectAppConfig(SplashActivity instance, FlowTracingGate appFlowTracerHolder) {
        instance.appFlowTracerHolder = appFlowTracerHolder;
    }

    public static void injectDataRepository(SplashActivity instance, LanguageProvider languageProvider) {
        instance.languageProvider = languageProvider;
    }

    public static void injectPreferenceStore(SplashActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectLocalStorage(SplashActivity instance, LocalStorage localStorage) {
        instance.localStorage = localStorage;
    }

    /**
     * Stores the LoginRepository in loginSourceRepository, even though the parameter is named
     * sessionManager.
     */
    public static void injectSessionManager(SplashActivity instance, LoginRepository sessionManager) {
        instance.loginSourceRepository = sessionManager;
    }
}
