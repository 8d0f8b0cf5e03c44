/*
 * Builds a ProgramResponseMapper from a ProgramPlayTypeMapper, the type that
 * ProgramPlayTypeMapperProvider returns, via DataModule.provideProgramResponseMapper. A null
 * result from the module throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.live.mapper.ProgramPlayTypeMapper;
import com.commonWildfire.dto.live.mapper.ProgramResponseMapper;

public abstract class ProgramResponseMapperProvider implements Provider {
    public static ProgramResponseMapper provide(DataModule dataModule, ProgramPlayTypeMapper programPlayTypeMapper) {
        return Preconditions.checkNotNull(dataModule.provideProgramResponseMapper(programPlayTypeMapper));
    }
}
