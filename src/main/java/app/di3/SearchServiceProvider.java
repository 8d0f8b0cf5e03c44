package app.di3;

import app.details.mapping.AssetMoreInfoMapper;

public abstract class SearchServiceProvider implements Pf.d_2 {
    public static AssetMoreInfoMapper provide(DataModule instance) {
        // The AssetMoreInfoMapper comes from DataModule.provideFreeAccessMapper with no inputs.
        return (AssetMoreInfoMapper) Pf.c_2.c(instance.provideFreeAccessMapper());
    }
}
