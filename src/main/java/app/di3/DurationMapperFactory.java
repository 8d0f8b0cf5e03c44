/*
 * Supplies the DurationMapper binding from the data module's no-argument provideDurationMapper,
 * throwing NullPointerException if it returns null.
 */
package app.di3;

import com.commonWildfire.dto.purchase.mapper.DurationMapper;

public abstract class DurationMapperFactory implements dagger.internal.Factory {
    public static DurationMapper provideDurationMapper(DataModule dataModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideDurationMapper()
        );
    }
}
