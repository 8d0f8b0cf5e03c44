package app.di4;

import com.commonWildfire.dto.assets.mapper.ImagePoolMapper;
import com.ixdezo.tv.ui.vod.control.VodControl;

import imageurl.ImageUrlResolver;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class VodControlModule implements Provider {

    /**
     * Returns a VodControl; the resolver and pool mapper are forwarded in the order
     * received.
     */
    public static VodControl provideVodControl(AppModule appComponent, ImageUrlResolver imageUrlResolver,
        ImagePoolMapper imagePoolMapper) {
        return Preconditions.checkNotNull(appComponent.provideVodControl(imageUrlResolver, imagePoolMapper));
    }
}
