/*
 * Base navigator contract; the payment-methods and vote navigators extend it.
 */
package com.ixdezo.tv.ui.voting;

public interface VoteNavigator {
	void close();
}
