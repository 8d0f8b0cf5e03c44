package com.ixdezo.tv.util;

import java.util.List;

import com.ixdezo.tv.util.manufacture.ManufactureProvider;

import kotlin.collections.t_2;

/**
 * Both lists are always empty, so callers get nothing from either source.
 */
public final class EmptyManufactureProvider implements ManufactureProvider {
    @Override
    public List getItems() {
        return t_2.l();
    }

    @Override
    public List getFallbackItems() {
        return t_2.l();
    }
}
