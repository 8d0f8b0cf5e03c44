package app.di3;

import banner.mapping.BannerButtonMapper;

public abstract class BannerButtonMapperFactory implements Pf.d_2 {
    /**
     * The data module alone supplies the mapper, with no extra arguments.
     */
    public static BannerButtonMapper provideBannerButtonMapper(DataModule dataModule) {
        // The cast pins the result type to BannerButtonMapper.
        return (BannerButtonMapper) Pf.c_2.c(
                dataModule.provideAnimationMapper()
        );
    }
}
