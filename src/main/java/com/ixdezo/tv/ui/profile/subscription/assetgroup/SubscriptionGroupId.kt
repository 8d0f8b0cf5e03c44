/*
 * Reads the required "group_id" string from saved state, throwing when absent.
 */
package com.ixdezo.tv.ui.profile.subscription.assetgroup

import androidx.lifecycle.SavedStateHandle

fun SavedStateHandle.getGroupId(): String = get<String>("group_id")!!
