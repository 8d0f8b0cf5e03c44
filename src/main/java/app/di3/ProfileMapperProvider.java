package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.profile.mapper.ProfileMapper;

public abstract class ProfileMapperProvider implements Provider {
    /**
     * DataModule builds the ProfileMapper with no inputs, and the result is null-checked.
     */
    public static ProfileMapper provide(DataModule dataModule) {
        return Preconditions.checkNotNull(dataModule.provideProfileMapper());
    }
}
