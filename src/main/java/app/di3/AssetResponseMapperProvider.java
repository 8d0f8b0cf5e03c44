/*
 * Supplies the AssetResponseMapper that DataModule builds from a payment-label response mapper and
 * a minimal-price response mapper.
 */
package app.di3;

import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper;
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper;
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper;

public abstract class AssetResponseMapperProvider implements dagger.internal.Factory {
    /**
     * The parameters are named paymentLabelMapper and responseMapper. They go to
     * provideAssetResponseMapper in that same order, payment label first.
     */
    public static AssetResponseMapper provide(DataModule instance, PaymentLabelResponseMapper paymentLabelMapper,
                                              MinimalPriceResponseMapper responseMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssetResponseMapper(paymentLabelMapper, responseMapper));
    }
}
