/*
 * Registers twelve fixed image sizes into an ImageSizes instance: three each for 16:9, 3:1, 3:2
 * and 2:3, labelled XXL, XL and L.
 */
package com.brimetec.domain.network.model.wildfire.types;

import com.ixdezo.android.domain.model.image.AspectRatio;

import com.ixdezo.android.domain.model.image.ImageSize;

/**
 * Fills the map of available image resolutions.
 */
public final class ImageSizesConfigurator {

    public static final ImageSizesConfigurator INSTANCE = new ImageSizesConfigurator();

    private ImageSizesConfigurator() {
    }

    /**
     * Used as the XXL 16:9 size.
     */
    public static final int IMAGE_MAX_WIDTH = 1280;
    public static final int IMAGE_MAX_HEIGHT = 720;

    /**
     * Each ratio is added largest first, which is the order ImageSizes.select expects. Adding
     * sizes in another order changes which size it returns. Calling this twice on one instance
     * adds every size to its ratio's list a second time.
     */
    public final void configure(ImageSizes imageSizes) {
        imageSizes.addSize(new ImageSize(IMAGE_MAX_WIDTH, IMAGE_MAX_HEIGHT, AspectRatio.Aspect_16_9, "XXL"));
        imageSizes.addSize(new ImageSize(640, 360, AspectRatio.Aspect_16_9, "XL"));
        imageSizes.addSize(new ImageSize(480, 270, AspectRatio.Aspect_16_9, "L"));
        imageSizes.addSize(new ImageSize(1888, 630, AspectRatio.Aspect_3_1, "XXL"));
        imageSizes.addSize(new ImageSize(945, 315, AspectRatio.Aspect_3_1, "XL"));
        imageSizes.addSize(new ImageSize(556, 128, AspectRatio.Aspect_3_1, "L"));
        imageSizes.addSize(new ImageSize(456, 304, AspectRatio.Aspect_3_2, "XXL"));
        imageSizes.addSize(new ImageSize(228, 152, AspectRatio.Aspect_3_2, "XL"));
        imageSizes.addSize(new ImageSize(192, 128, AspectRatio.Aspect_3_2, "L"));
        imageSizes.addSize(new ImageSize(643, 900, AspectRatio.Aspect_2_3, "XXL"));
        imageSizes.addSize(new ImageSize(258, 386, AspectRatio.Aspect_2_3, "XL"));
        imageSizes.addSize(new ImageSize(188, 282, AspectRatio.Aspect_2_3, "L"));
    }
}
