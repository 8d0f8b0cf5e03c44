/*
 * Navigator contract for opening the vote screen; DefaultImpls supplies requireConfirm when the
 * caller leaves it out.
 */
package com.ixdezo.tv.ui.voting;

public interface VoteFragmentNavigator extends VoteNavigator {
	void toVoteFragment(VoteMetaData voteMetaData, boolean requireConfirm);

	abstract class DefaultImpls {
		// Applies the default for requireConfirm when bit 2 of the mask is set.
		public static void toVoteFragment(VoteFragmentNavigator navigator, VoteMetaData voteMetaData, boolean requireConfirm, int i, Object o) {
			if (o != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toVoteFragment");
			}
			// With mask 3 the 2 bit is set, so requireConfirm becomes true; with mask 1 the passed
			// value stays.
			if ((i & 2) != 0) {
				requireConfirm = true;
			}
			navigator.toVoteFragment(voteMetaData, requireConfirm);
		}
	}
}
