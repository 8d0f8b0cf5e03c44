package app.di3;

import com.brimetec.data.promozone.PromoZonePreviewMapper;

public abstract class PromoZonePreviewMapperFactory implements Pf.d_2 {
  public static PromoZonePreviewMapper createPromoZonePreviewMapper(DataModule instance) {
    // Takes no dependencies beyond the DataModule instance.
    return Pf.c_2.c(instance.providePromoZonePreviewMapper());
  }
}
