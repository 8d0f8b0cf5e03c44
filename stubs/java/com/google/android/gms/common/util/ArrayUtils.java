// Stand-in for Google Play services' ArrayUtils: concat joins arrays in order.
package com.google.android.gms.common.util;

import java.util.Arrays;

public final class ArrayUtils {
    private ArrayUtils() {}

    @SafeVarargs
    public static <T> T[] concat(T[]... arrays) {
        int size = 0;
        for (T[] a : arrays) size += a.length;
        T[] out = Arrays.copyOf(arrays[0], size);
        int at = arrays[0].length;
        for (int i = 1; i < arrays.length; i++) {
            System.arraycopy(arrays[i], 0, out, at, arrays[i].length);
            at += arrays[i].length;
        }
        return out;
    }
}
