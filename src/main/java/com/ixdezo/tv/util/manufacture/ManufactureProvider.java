/*
 * Declares two item lists: the main items and fallback items.
 */
package com.ixdezo.tv.util.manufacture;

import java.util.List;

public interface ManufactureProvider {
    List getFallbackItems();

    List getItems();
}
