/*
 * Single switch whose isEnabled check returns true on every call.
 */
package com.ixdezo.tv.base.fragment.rows;

public abstract class RowsFragmentFlags {
    public static boolean isEnabled() {
        return true;
    }
}
