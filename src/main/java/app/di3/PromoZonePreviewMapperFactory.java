/*
 * Returns the PromoZonePreviewMapper made by DataModule.providePromoZonePreviewMapper, which takes
 * no inputs, and throws if the module yields null.
 */
package app.di3;

import com.brimetec.data.promozone.PromoZonePreviewMapper;

public abstract class PromoZonePreviewMapperFactory implements dagger.internal.Factory {
  public static PromoZonePreviewMapper createPromoZonePreviewMapper(DataModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePromoZonePreviewMapper());
  }
}
