/*
 * Three bottom control kinds; ENTRIES exposes values() as Kotlin EnumEntries in declaration order.
 */
package com.ixdezo.tv.ui.vod.control;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum BottomControlType {
  GLUE,
  NEXT_EPISODE,
  NEXT_MOVIE;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
