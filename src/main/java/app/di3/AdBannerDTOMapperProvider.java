package app.di3;

import com.commonWildfire.dto.advertising.mapper.AdBannerDTOMapper;

public abstract class AdBannerDTOMapperProvider implements Pf.d_2 {
    public static AdBannerDTOMapper provide(DataModule instance) {
        // The ad banner mapper comes from DataModule with no inputs.
        return (AdBannerDTOMapper) Pf.c_2.c(instance.provideAdBannerMapper());
    }
}
