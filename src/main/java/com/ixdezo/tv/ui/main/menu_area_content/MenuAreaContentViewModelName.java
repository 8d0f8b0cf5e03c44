/*
 * Holds the MenuAreaContentViewModel class name as a public, non-final static string.
 */
package com.ixdezo.tv.ui.main.menu_area_content;

public abstract class MenuAreaContentViewModelName {
	public static String viewModelClassName = "com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentViewModel";
}
