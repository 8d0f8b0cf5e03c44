package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper;

public abstract class ProfileSettingsMapperProvider implements Provider {
    /**
     * DataModule builds the ProfileSettingsMapper with no inputs, and the result is null-checked.
     */
    public static ProfileSettingsMapper provide(DataModule dataModule) {
        return Preconditions.checkNotNull(dataModule.provideProfileSettingsMapper());
    }
}
