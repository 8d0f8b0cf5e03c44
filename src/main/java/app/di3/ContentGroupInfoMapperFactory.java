/*
 * Supplies the ContentGroupInfoMapper binding from the data module's no-argument provider; a null
 * return is turned into a NullPointerException here.
 */
package app.di3;

import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper;

public abstract class ContentGroupInfoMapperFactory implements dagger.internal.Factory {
    public static ContentGroupInfoMapper provideContentGroupInfoMapper(DataModule dataModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideContentGroupInfoMapper()
        );
    }
}
