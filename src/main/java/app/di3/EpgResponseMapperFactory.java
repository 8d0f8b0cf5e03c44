/*
 * Supplies the EpgResponseMapper binding by passing the ProgramPlayTypeMapper to the data module's
 * provideEpgResponseMapper; a null result stops injection with a NullPointerException.
 */
package app.di3;

import com.commonWildfire.dto.live.mapper.EpgResponseMapper;
import com.commonWildfire.dto.live.mapper.ProgramPlayTypeMapper;

public abstract class EpgResponseMapperFactory implements dagger.internal.Factory {
    public static EpgResponseMapper provideEpgResponseMapper(DataModule dataModule, ProgramPlayTypeMapper programPlayTypeMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideEpgResponseMapper(programPlayTypeMapper)
        );
    }
}
