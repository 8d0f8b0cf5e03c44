package app.di3;

import com.commonWildfire.dto.assets.mapper.EventChannelInfoResponseMapper;

public abstract class EventChannelInfoMapperFactory implements Pf.d_2 {
    /**
     * No inputs beyond the data module are needed.
     */
    public static EventChannelInfoResponseMapper provideEventChannelInfoResponseMapper(DataModule dataModule) {
        // The cast fails unless the result is an EventChannelInfoResponseMapper.
        return (EventChannelInfoResponseMapper) Pf.c_2.c(
                dataModule.provideEventChannelInfoMapper()
        );
    }
}
