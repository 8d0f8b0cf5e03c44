package com.brimetec.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimetec.util.serialization.PackUtils;
import com.commonWildfire.dto.profile.Profile;

/**
 * Keeps the active profile, in memory and in its own preferences file, so a session survives a
 * restart. With nothing stored the active profile is an empty one (not signed in).
 */
public class ProfileManager {
    private static final String PREFS_NAME = "profile_manager";
    private static final String KEY_ACTIVE = "active_profile";

    private final SharedPreferences preferences;
    private Profile active;

    public ProfileManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized Profile getActive() {
        if (active == null) {
            Profile stored = PackUtils.unpackJson(Profile.class, preferences.getString(KEY_ACTIVE, null));
            active = stored != null ? stored : new Profile();
        }
        return active;
    }

    /** Replaces the active profile and stores it. */
    public synchronized void setActive(Profile profile) {
        active = profile != null ? profile : new Profile();
        preferences.edit().putString(KEY_ACTIVE, PackUtils.packJson(active)).apply();
    }
}
