/*
 * Holds BigScreenViewModel's fully qualified name in a mutable public static string.
 */
package com.ixdezo.tv.ui.main.big_screen;

public abstract class BigScreenViewModelKeys {

  public static String viewModelClassName = "com.ixdezo.tv.ui.main.big_screen.BigScreenViewModel";
}
