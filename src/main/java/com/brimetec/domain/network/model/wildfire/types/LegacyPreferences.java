/*
 * Applies feature toggles to in-memory flags and mirrors each flag into SharedPreferences. prepare
 * restores the toggle list saved under "features" and runs it through update. update saves the
 * list again, then applies the three toggle types it handles. sUserIdEmailOnly and
 * sProfileVerification are static, so every instance shares them.
 */
package com.brimetec.domain.network.model.wildfire.types;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.commonWildfire.dto.feature_toggle.FeatureToggle;
import com.brimetec.util.serialization.PackUtils;

import java.util.List;

import logging.Logger;

public class LegacyPreferences {

    private boolean sSignUpEnabled = false;
    /**
     * Static, so shared by all instances. It holds the inverse of the ExternalIdLoginEnabled
     * toggle.
     */
    private static boolean sUserIdEmailOnly = false;
    private static boolean sProfileVerification;

    public LegacyPreferences(final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private final SharedPreferences preferences;

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isUserIdEmailOnly() {
        return sUserIdEmailOnly;
    }

    /**
     * When the saved JSON is empty or missing, every flag keeps its current value.
     */
    public void prepare() {
        final String json = preferences.getString("features", "");
        if (!TextUtils.isEmpty(json)) {
            Logger.INSTANCE.debug("Restore blizzard features");
            final List<FeatureToggle> toggles = PackUtils.unpackJsonArray(FeatureToggle.class, json);
            update(toggles);
        }
    }

    public void setProfileVerificationEnabled(boolean enabled) {
        sProfileVerification = enabled;
        preferences.edit()
                .putBoolean("verifyProfileRegistration", enabled)
                .apply();
    }

    public void setSignUpEnabled(boolean enabled) {
        sSignUpEnabled = enabled;
        preferences.edit()
                .putBoolean("sign_up_enabled", enabled)
                .apply();
    }

    public void setUserIdEmailOnly(boolean enabled) {
        sUserIdEmailOnly = enabled;
        preferences.edit()
                .putBoolean("userId_emailOnly", enabled)
                .apply();
    }

    /**
     * The whole list is stored first, replacing any earlier saved list. Each setter called below
     * then applies its own single boolean.
     */
    public void update(final List<FeatureToggle> toggles) {
        preferences.edit()
                .putString("features", PackUtils.packJson(toggles))
                .apply();

        for (FeatureToggle toggle : toggles) {
            switch (toggle.getType()) {
                case SignUpEnabled:
                    setSignUpEnabled(toggle.isEnabled());
                    break;
                case ExternalIdLoginEnabled:
                    // Inverted: when external-id login is enabled, user ids are not limited to
                    // email.
                    setUserIdEmailOnly(!toggle.isEnabled());
                    break;
                case ProfileRegistrationVerificationEnabled:
                    setProfileVerificationEnabled(toggle.isEnabled());
                    break;
                default:
                    // Any other toggle type goes to the next toggle without the debug log below.
                    continue;
            }
            Logger.INSTANCE.debug("Set feature: " + toggle);
        }
    }
}
