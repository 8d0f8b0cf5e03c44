package app.di3;

import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper;

public abstract class ContentGroupInfoMapperFactory implements Pf.d_2 {
    /**
     * The data module supplies this mapper with no arguments.
     */
    public static ContentGroupInfoMapper provideContentGroupInfoMapper(DataModule dataModule) {
        // The cast fails unless the result is a ContentGroupInfoMapper.
        return (ContentGroupInfoMapper) Pf.c_2.c(
                dataModule.provideContentGroupInfoMapper()
        );
    }
}
