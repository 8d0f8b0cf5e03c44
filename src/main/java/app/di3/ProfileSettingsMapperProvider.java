package app.di3;

import inject.NullChecks;
import inject.Provider;
import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper;

public abstract class ProfileSettingsMapperProvider implements Provider {
    /**
     * DataModule builds the ProfileSettingsMapper with no inputs, and the result is null-checked
     * and then cast.
     */
    public static ProfileSettingsMapper provide(DataModule dataModule) {
        return (ProfileSettingsMapper) NullChecks.checkNotNull(dataModule.provideProfileSettingsMapper());
    }
}
