package app.di3;

import com.commonWildfire.dto.live.mapper.EpgResponseMapper;
import com.commonWildfire.dto.live.mapper.ProgramPlayTypeMapper;

public abstract class EpgResponseMapperFactory implements Pf.d_2 {
    /**
     * The play-type mapper is handed to the data module unchanged.
     */
    public static EpgResponseMapper provideEpgResponseMapper(DataModule dataModule, ProgramPlayTypeMapper programPlayTypeMapper) {
        // The cast fails unless the result is an EpgResponseMapper.
        return (EpgResponseMapper) Pf.c_2.c(
                dataModule.provideEpgResponseMapper(programPlayTypeMapper)
        );
    }
}
