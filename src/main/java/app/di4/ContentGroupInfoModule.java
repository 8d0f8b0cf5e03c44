/*
 * Builds ContentGroupInfoUseCase through TvServicesModule from a ContentGroupRepository and a
 * ContentGroupInfoMapper.
 */
package app.di4;

import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper;
import com.brimetec.data.content_group.ContentGroupInfoUseCase;

import app.data.contentgroup.ContentGroupRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ContentGroupInfoModule implements Provider {

    public static ContentGroupInfoUseCase provideContentGroupInfo(TvServicesModule tvServicesModule,
        ContentGroupRepository repository, ContentGroupInfoMapper contentGroupMapper) {
        // The repository goes first and the mapper second. ContentGroupLiveChannelsModule takes
        // the same repository type. A null use case throws NullPointerException.
        return Preconditions.checkNotNull(tvServicesModule.provideContentGroupInfoUseCase(repository, contentGroupMapper));
    }
}
