package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.profile.mapper.ProfileMapper;

public abstract class ProfileMapperProvider implements Provider {
    /**
     * DataModule builds the ProfileMapper with no inputs, and the result is null-checked and cast.
     */
    public static ProfileMapper provide(DataModule dataModule) {
        return (ProfileMapper) Preconditions.checkNotNull(dataModule.provideProfileMapper());
    }
}
