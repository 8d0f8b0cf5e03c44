/*
 * Keeps a catalogue of image sizes grouped by aspect ratio and picks the size to request for a
 * display area. The catalogue is filled once by ImageSizesConfigurator while the singleton is
 * built. Sizes for each ratio keep their insertion order, and select expects the largest first.
 * The AssetType overload first resolves a ratio: fixed for Crew and Movie, otherwise taken from an
 * exact size match or the closest known ratio. It then delegates to the ratio overload.
 */
package com.brimetec.domain.network.model.wildfire.types;

import android.util.Size;

import com.ixdezo.android.domain.model.image.AspectRatio;
import com.commonWildfire.dto.assets.AssetType;

import com.ixdezo.android.domain.model.image.ImageSize;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSizes {
    public static final ImageSizes self = new ImageSizes();

    private final Map<Size, AspectRatio> imageRatioBySize = new HashMap<>();
    private final Map<AspectRatio, List<ImageSize>> imageSizeByRatio = new EnumMap<>(AspectRatio.class);

    /**
     * Also records width by height mapped to the ratio, for exact-size lookups. A later size with
     * the same dimensions replaces the ratio stored for them.
     */
    void addSize(final ImageSize imageSize) {
        List<ImageSize> sizes = imageSizeByRatio.get(imageSize.getAspectRatio());

        if (sizes == null) {
            imageSizeByRatio.put(imageSize.getAspectRatio(), sizes = new ArrayList<>());
        }

        sizes.add(imageSize);
        imageRatioBySize.put(new Size(imageSize.getWidth(), imageSize.getHeight()), imageSize.getAspectRatio());
    }

    /**
     * Needs at least one size for the ratio, or it throws. If the requested area is at least the
     * first entry's pixel count, that first entry is returned. Otherwise it scans from the last
     * entry back and returns the first size whose pixel count covers the area, which is the
     * smallest sufficient one when the list is largest first.
     */
    public ImageSize select(final AspectRatio aspectRatio, final int width, final int height) {
        final List<ImageSize> sizes = imageSizeByRatio.get(aspectRatio);
        final ImageSize candidate = sizes.get(0);
        final int desired = width * height;

        if (desired >= candidate.getPixelCount()) {
            return candidate;
        }

        for (int i = sizes.size()-1; i >= 0; --i) {
            final ImageSize size = sizes.get(i);

            if (desired <= size.getPixelCount()) {
                return size;
            }
        }

        return sizes.get(sizes.size() - 1);
    }

    public ImageSize select(final AssetType assetType, final int width, final int height) {
        AspectRatio aspectRatio;

        if (assetType == AssetType.Crew) {
            aspectRatio = AspectRatio.Aspect_3_2;
        } else if (assetType == AssetType.Movie) {
            aspectRatio = AspectRatio.Aspect_2_3;
        } else {
            // Math.max stops a division by zero when height is 0.
            final float currentRatio = (float) width / (float) Math.max(height, 1);
            final Size currentIntSize = new Size(width, height);
            AspectRatio bestAspectRatio = null;
            float bestDelta = Float.MAX_VALUE;

            // An exact match with a configured size uses that size's ratio, even 3:1 or 3:2, which
            // the nearest-ratio search below skips.
            for (Size intSize : imageRatioBySize.keySet()) {
                if (intSize.equals(currentIntSize)) {
                    return select(imageRatioBySize.get(intSize), width, height);
                }
            }

            for (AspectRatio knownRatio : imageSizeByRatio.keySet()) {
                if (knownRatio == AspectRatio.Aspect_3_1 || knownRatio == AspectRatio.Aspect_3_2) {
                    continue;
                }

                // The smallest absolute difference wins. On a tie, the ratio met first in EnumMap
                // order, which is enum declaration order, is kept.
                final float delta = Math.abs(currentRatio - knownRatio.getRatio());

                if (delta < bestDelta) {
                    bestAspectRatio = knownRatio;
                    bestDelta = delta;
                }
            }

            if (bestAspectRatio != null) {
                aspectRatio = bestAspectRatio;
            } else {
                // Happens only when no ratio other than 3:1 and 3:2 has sizes registered.
                return null;
            }
        }

        return select(aspectRatio, width, height);
    }

    /**
     * Private, so self is the only instance. configure fills it during construction, before self
     * is visible to callers.
     */
    private ImageSizes() {
        ImageSizesConfigurator.INSTANCE.configure(this);
    }

    /**
     * Returns labels in stored order; for Aspect_16_9 that is XXL, XL, L. A ratio with no sizes
     * throws NullPointerException.
     */
    public List<String> getTShirtSizesByAspectRatio(AspectRatio aspectRatio) {
        List<ImageSize> imageSizes = imageSizeByRatio.get(aspectRatio);
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < imageSizes.size(); i++) {
            ImageSize imageSize = imageSizes.get(i);
            sizes.add(imageSize.getLabel());
        }
        return sizes;
    }

}
