package com.ixdezo.tv.ui.player_additional_content;

public interface LivePlayerContentInjector {
	/**
	 * The result of generatedComponent() is cast to this type, so components must implement it.
	 */
	void injectLivePlayerContentFragment(LivePlayerContentFragment fragment);
}
