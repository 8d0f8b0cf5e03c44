package app.di4;

import com.commonWildfire.dto.content.mapper.ContentGroupResponseRecommendationMapper;
import com.commonWildfire.dto.content.mapper.VodRecommendationMapper;

public abstract class ContentGroupRecommendationFactory implements dagger.internal.Factory {
  public static ContentGroupResponseRecommendationMapper provide(TvServicesModule instance,
      VodRecommendationMapper recommendationMapper) {
    // Only the recommendation mapper is forwarded, and the checkNotNullFromProvides result must cast to this
    // mapper type.
    return (ContentGroupResponseRecommendationMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentGroupResponseRecommendationMapper(recommendationMapper));
  }
}
