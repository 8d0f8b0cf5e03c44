package com.brimetec.data.local;

import com.ixdezo.android.domain.model.login.UserType;

/** What the active profile says about the sign-in: signed in or anonymous, adult or kids. */
public class LocalStorage {
    private final ProfileManager profileManager;

    public LocalStorage(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    /** Signed in: the active profile has a session (the same rule as the auth-state header). */
    public boolean isAuth() {
        return profileManager.getActive().isLoggedIn();
    }

    public boolean isAnonymous() {
        return !isAuth();
    }

    /** KIDS when the active profile's subscriber type says so, else ADULT. */
    public UserType getUserType() {
        return "KIDS".equals(profileManager.getActive().getSubscriberType()) ? UserType.KIDS : UserType.ADULT;
    }
}
