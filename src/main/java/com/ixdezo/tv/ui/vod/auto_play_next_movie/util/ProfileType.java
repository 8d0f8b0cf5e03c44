/*
 * Three profile kinds; ENTRIES wraps values() as Kotlin EnumEntries in declaration order.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie.util;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ProfileType {
  ADULT,
  KID,
  ANONYMOUS;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
