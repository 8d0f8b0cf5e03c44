package app.di3;

import com.commonWildfire.dto.purchase.mapper.DurationMapper;

public abstract class DurationMapperFactory implements Pf.d_2 {
    /**
     * No inputs beyond the data module are needed.
     */
    public static DurationMapper provideDurationMapper(DataModule dataModule) {
        // The cast throws unless the result is a DurationMapper.
        return (DurationMapper) Pf.c_2.c(
                dataModule.provideDurationMapper()
        );
    }
}
