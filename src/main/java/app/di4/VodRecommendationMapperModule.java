/*
 * Builds VodRecommendationMapper through TvServicesModule from an ImageUrlResolver and an
 * ImagePoolMapper.
 */
package app.di4;

import com.commonWildfire.dto.assets.mapper.ImagePoolMapper;
import com.commonWildfire.dto.content.mapper.VodRecommendationMapper;

import imageurl.ImageUrlResolver;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class VodRecommendationMapperModule implements Provider {

    public static VodRecommendationMapper provideVodRecommendationMapper(TvServicesModule tvServicesModule,
        ImageUrlResolver imageUrlResolver, ImagePoolMapper imagePoolMapper) {
        // The resolver goes first and the pool mapper second, as received; a null mapper makes
        // checkNotNull throw NullPointerException.
        return Preconditions.checkNotNull(tvServicesModule.provideVodRecommendationMapper(imageUrlResolver, imagePoolMapper));
    }
}
