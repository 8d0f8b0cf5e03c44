package com.ixdezo.tv.ui.main.showmore;

public interface ShowMoreAssetsInjector {
	/**
	 * The result of generatedComponent() is cast to this type, so components must implement it.
	 */
	void injectShowMoreAssetsFragment(ShowMoreAssetsFragment fragment);
}
