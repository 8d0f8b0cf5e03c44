package app.di3;

import inject.NullChecks;
import inject.Provider;
import com.commonWildfire.dto.live.mapper.ProgramPlayTypeMapper;

public abstract class ProgramPlayTypeMapperProvider implements Provider {
    /**
     * DataModule builds this mapper with no inputs, and ProgramResponseMapperProvider takes it as
     * an input.
     */
    public static ProgramPlayTypeMapper provide(DataModule dataModule) {
        return (ProgramPlayTypeMapper) NullChecks.checkNotNull(dataModule.provideProgramPlayTypeMapper());
    }
}
