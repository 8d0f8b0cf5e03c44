/*
 * Static factory that gets an AgeVerificationPreference from AppModule, passing the resource
 * provider and profile manager through unchanged.
 */
package app.di4;

import com.ixdezo.tv.ui.settings.preferences.age_verification.AgeVerificationPreference;
import com.brimetec.data.local.ProfileManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import resources.ResourceProvider;

public abstract class AgeVerificationModule implements Provider {

    public static AgeVerificationPreference provideAgeVerification(AppModule appComponent, ResourceProvider resourceProvider, ProfileManager profileManager) {
        // checkNotNull throws NullPointerException if AppModule returns null, so callers get a
        // non-null preference or an exception.
        return Preconditions.checkNotNull(appComponent.provideAgeVerificationPreferences(resourceProvider, profileManager));
    }
}
