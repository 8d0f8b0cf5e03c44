/*
 * Holds BigScreenViewModel's fully qualified name in a mutable public static string.
 */
package com.ixdezo.tv.ui.main.big_screen;

public abstract class BigScreenViewModelClassNames {

    public static String viewModelClassName = "com.ixdezo.tv.ui.main.big_screen.BigScreenViewModel";
}
