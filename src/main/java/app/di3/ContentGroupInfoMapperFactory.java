package app.di3;

import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper;

public abstract class ContentGroupInfoMapperFactory implements dagger.internal.Factory {
    /**
     * The data module supplies this mapper with no arguments.
     */
    public static ContentGroupInfoMapper provideContentGroupInfoMapper(DataModule dataModule) {
        // The cast fails unless the result is a ContentGroupInfoMapper.
        return (ContentGroupInfoMapper) dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideContentGroupInfoMapper()
        );
    }
}
