/*
 * Static setters that fill a SubscriptionActivity's injected fields: the fragment-creation
 * delegate, the feature toggle manager, the language provider and the tips data holder. Each
 * setter writes its target field directly and overwrites any earlier value.
 */
package com.ixdezo.tv.ui.profile.subscription;

import app.language.LanguageProvider;

import fragments.AppFragmentsCreationDelegate;

import toast.TipsDataHolder;

import app.freeaccess.FeatureToggleManager;

public abstract class SubscriptionActivityInjector {

    public static void injectFactory(SubscriptionActivity fragment, AppFragmentsCreationDelegate appFragmentsCreationDelegate) {
        fragment.factory = appFragmentsCreationDelegate;
    }

    /**
     * The FeatureToggleManager is stored in the field named sessionProvider.
     */
    public static void injectSessionProvider(SubscriptionActivity fragment, FeatureToggleManager featureToggleManager) {
        fragment.sessionProvider = featureToggleManager;
    }
    public static void injectLanguageProvider(SubscriptionActivity fragment, LanguageProvider languageProvider) {
        fragment.languageProvider = languageProvider;
    }
    public static void injectTipsDataHolder(SubscriptionActivity fragment, TipsDataHolder tipsDataHolder) {
        fragment.tipsDataHolder = tipsDataHolder;
    }
}
