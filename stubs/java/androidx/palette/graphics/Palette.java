// Stand-in for AndroidX Palette (androidx.palette.graphics.Palette): from(bitmap) starts a builder,
// generate() generates the palette, getDominantSwatch() gives the dominant swatch (the most common
// colour of the bitmap, sampled and quantised), whose getRgb() is its RGB colour.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class Palette {
    private final Swatch dominant;

    private Palette(Swatch dominant) {
        this.dominant = dominant;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public Swatch getDominantSwatch() {
        return dominant;
    }

    public static final class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            Map<Integer, Integer> counts = new HashMap<>();
            int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                for (int x = 0; x < bitmap.getWidth(); x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    if (Color.alpha(pixel) < 128) continue;
                    // AndroidX quantises to 5 bits a channel, averages each cluster's colour and
                    // by default drops near-black and near-white; this stub keeps 4 bits, returns
                    // the masked colour and drops nothing.
                    counts.merge(pixel & 0xFFF0F0F0, 1, Integer::sum);
                }
            }
            Integer best = null;
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                if (best == null || e.getValue() > counts.get(best)) best = e.getKey();
            }
            return new Palette(best == null ? null : new Swatch(best | 0xFF000000));
        }
    }

    public static final class Swatch {
        private final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }
    }
}
