/*
 * Holds a view model's fully qualified class name in a public static field that is not final.
 */
package com.ixdezo.tv.ui.filters;

public abstract class FilterViewModelName {
    public static String viewModelClassName = "com.ixdezo.tv.ui.filters.FilterViewModel";
}
