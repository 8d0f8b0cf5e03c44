/*
 * Feature switch for the menu area content; isEnabled always returns true.
 */
package com.ixdezo.tv.ui.main.menu_area_content;

public abstract class MenuAreaContentFeature {
	public static boolean isEnabled() {
		return true;
	}
}
