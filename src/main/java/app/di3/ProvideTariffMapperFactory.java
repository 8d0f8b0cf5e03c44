/*
 * Gets the TariffMapper from the data module, built on the given DurationMapper; Dagger's check
 * throws NullPointerException on a null result.
 */
package app.di3;

import com.commonWildfire.dto.purchase.mapper.DurationMapper;
import com.commonWildfire.dto.purchase.mapper.TariffMapper;

public abstract class ProvideTariffMapperFactory implements dagger.internal.Factory {
    public static TariffMapper provide(final DataModule domainModule, final DurationMapper durationMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideTariffMapper(durationMapper));
    }
}
