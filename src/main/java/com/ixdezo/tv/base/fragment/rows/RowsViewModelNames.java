/*
 * Holds a fully qualified view model class name in a public, non-final static string.
 */
package com.ixdezo.tv.base.fragment.rows;

public abstract class RowsViewModelNames {
    public static String VIEW_MODEL_CLASS_NAME = "com.ixdezo.tv.base.fragment.rows.RowsFragmentViewModel";
}
