package com.ixdezo.tv.ui.main.menu_area_content;

public interface MenuAreaContentInjector {
	/**
	 * The result of generatedComponent() is cast to this type, so components must implement it.
	 */
	void injectMenuAreaContentFragment(MenuAreaContentFragment fragment);
}
