/*
 * Supplies the EventChannelInfoResponseMapper binding from the data module's no-argument
 * provideEventChannelInfoMapper, with Dagger's null check applied to the returned value.
 */
package app.di3;

import com.commonWildfire.dto.assets.mapper.EventChannelInfoResponseMapper;

public abstract class EventChannelInfoMapperFactory implements dagger.internal.Factory {
    public static EventChannelInfoResponseMapper provideEventChannelInfoResponseMapper(DataModule dataModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideEventChannelInfoMapper()
        );
    }
}
