package com.ixdezo.tv.ui.voting

import androidx.lifecycle.SavedStateHandle

/** The vote screen's argument: the vote picked, under the key the payment dialog's arguments use. */
internal fun SavedStateHandle.toVoteMetaData(): VoteMetaData = requireNotNull(get<VoteMetaData>("vote_meta_data"))
