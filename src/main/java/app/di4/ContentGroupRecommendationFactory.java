/*
 * Static provider that wraps a VodRecommendationMapper into a
 * ContentGroupResponseRecommendationMapper via the TvServicesModule.
 */
package app.di4;

import com.commonWildfire.dto.content.mapper.ContentGroupResponseRecommendationMapper;
import com.commonWildfire.dto.content.mapper.VodRecommendationMapper;

public abstract class ContentGroupRecommendationFactory implements dagger.internal.Factory {
  /**
   * checkNotNullFromProvides passes a non-null mapper straight back and throws
   * NullPointerException when the module returns null.
   */
  public static ContentGroupResponseRecommendationMapper provide(TvServicesModule instance,
      VodRecommendationMapper recommendationMapper) {
    // Only the recommendation mapper is forwarded.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentGroupResponseRecommendationMapper(recommendationMapper));
  }
}
