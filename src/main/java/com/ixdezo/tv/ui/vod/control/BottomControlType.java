package com.ixdezo.tv.ui.vod.control;

import Lg.a_2;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes the ordinals and the values() order, so reordering changes both.
 */
public enum BottomControlType {
  GLUE,
  NEXT_EPISODE,
  NEXT_MOVIE;

  private static final a_2 ENTRIES = EnumEntriesKt.enumEntries(values());
}
