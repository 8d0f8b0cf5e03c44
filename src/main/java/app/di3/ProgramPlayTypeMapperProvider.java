/*
 * Returns the ProgramPlayTypeMapper that DataModule builds with no inputs.
 * ProgramResponseMapperProvider takes this mapper type as its input.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.live.mapper.ProgramPlayTypeMapper;

public abstract class ProgramPlayTypeMapperProvider implements Provider {
    public static ProgramPlayTypeMapper provide(DataModule dataModule) {
        return Preconditions.checkNotNull(dataModule.provideProgramPlayTypeMapper());
    }
}
