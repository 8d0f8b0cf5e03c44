package app.di3;

import com.commonWildfire.dto.purchase.mapper.DurationMapper;
import com.commonWildfire.dto.purchase.mapper.TariffMapper;

public abstract class ProvideTariffMapperFactory implements Pf.d_2 {
    /**
     * Forwards the purchase DurationMapper, not DurationMapper2, to provideTariffMapper.
     */
    public static TariffMapper provide(final DataModule domainModule, final DurationMapper durationMapper) {
        return (TariffMapper) Pf.c_2.c(domainModule.provideTariffMapper(durationMapper));
    }
}
