/*
 * Profile rows fragment that gets Hilt injection from HiltProfileRowsFragment and hands back
 * presses to BackPressHandler.Helper.
 */
package com.ixdezo.tv.ui.profile;

import profile.ProfileSettings.ProfileSettingsContract;
import backpress.BackPressHandler;

public final class ProfileSettingsFragment2 extends HiltProfileRowsFragment implements BackPressHandler, ProfileSettingsContract {

    private final ProfileSettingsContract injectionTarget = this;

    @Override
    public boolean onBackPressed() {
        return BackPressHandler.Helper.handle(this);
    }
}
