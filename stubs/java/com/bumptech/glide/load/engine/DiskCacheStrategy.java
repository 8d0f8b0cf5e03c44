// Stand-in for Glide's DiskCacheStrategy, under the field names the callers use (a, d); nothing is
// cached on disk here.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy a = new DiskCacheStrategy();
    public static final DiskCacheStrategy d = new DiskCacheStrategy();

    private DiskCacheStrategy() {}
}
