/*
 * Builds the ContentPreviewMapper by passing nine collaborators to DataModule.provideVodMapper:
 * the minimal-price and payment-label response mappers, the profile repository, the content,
 * event-channel, payment-label, security-mode-label and image-pool mappers, and the free-access
 * manager. provide caches nothing, so every call reaches the module, and the result is returned
 * only if it is non-null.
 */
package app.di3;

import asset.mapper.ContentPreviewMapper;
import app.label.ContentMapper;
import com.commonWildfire.dto.assets.mapper.EventChannelInfoResponseMapper;
import com.commonWildfire.dto.assets.mapper.ImagePoolMapper;
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper;
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper;
import profile.ProfileRepository;
import payment.PaymentLabelMapper;
import app.freeaccess.FreeAccessManager;
import securitymode.label.SecurityModeLabelMapper;

public abstract class AssetMapperProvider implements dagger.internal.Factory {
    /**
     * The DataModule is the receiver of the call. A null module throws NullPointerException before
     * the result check runs. Two payment-label inputs of different types are taken,
     * PaymentLabelResponseMapper and PaymentLabelMapper.
     */
    public static ContentPreviewMapper provide(DataModule instance, MinimalPriceResponseMapper minimalPriceResponseMapper,
                                               PaymentLabelResponseMapper paymentLabelResponseMapper,
                                               ProfileRepository profileRepository, ContentMapper contentMapper,
                                               EventChannelInfoResponseMapper eventChannelInfoResponseMapper,
                                               PaymentLabelMapper paymentLabelMapper,
                                               FreeAccessManager freeAccessManager,
                                               SecurityModeLabelMapper securityModeLabelMapper, ImagePoolMapper imagePoolMapper) {
        // The nine collaborators go through in the order provideVodMapper takes them.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVodMapper(minimalPriceResponseMapper, paymentLabelResponseMapper, profileRepository, contentMapper, eventChannelInfoResponseMapper, paymentLabelMapper, freeAccessManager, securityModeLabelMapper, imagePoolMapper));
    }
}
