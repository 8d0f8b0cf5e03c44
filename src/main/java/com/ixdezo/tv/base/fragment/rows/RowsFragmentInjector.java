/*
 * Static setters that write collaborators straight into an AbstractRowsFragment's fields; each
 * call overwrites the previous value and none checks for null.
 */
package com.ixdezo.tv.base.fragment.rows;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

import app.error.ToastErrorHandler;

import app.tv.grid.helper.GridLastZappedAreaIdHelper;

public abstract class RowsFragmentInjector {
    /**
     * Sets the fragment's errorHandler field to the given toast handler.
     */
    public static void setAdapter(AbstractRowsFragment abstractRowsFragment, ToastErrorHandler toastErrorHandler) {
        abstractRowsFragment.errorHandler = toastErrorHandler;
    }

    /**
     * Stores the helper as gridLastZappedAreaIdHelper.
     */
    public static void setEventHandler(AbstractRowsFragment abstractRowsFragment, GridLastZappedAreaIdHelper eventHandler) {
        abstractRowsFragment.gridLastZappedAreaIdHelper = eventHandler;
    }

    public static void setRouterContract(AbstractRowsFragment abstractRowsFragment, HomeRouterContract homeRouterContract) {
        abstractRowsFragment.navigator = homeRouterContract;
    }
}
