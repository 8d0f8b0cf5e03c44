package app.di3;

import com.commonWildfire.dto.assets.mapper.EventChannelInfoResponseMapper;

public abstract class EventChannelInfoMapperFactory implements dagger.internal.Factory {
    /**
     * No inputs beyond the data module are needed.
     */
    public static EventChannelInfoResponseMapper provideEventChannelInfoResponseMapper(DataModule dataModule) {
        // The cast fails unless the result is an EventChannelInfoResponseMapper.
        return (EventChannelInfoResponseMapper) dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideEventChannelInfoMapper()
        );
    }
}
