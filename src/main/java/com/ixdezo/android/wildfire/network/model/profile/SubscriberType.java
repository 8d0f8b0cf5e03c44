/*
 * Lists the two subscriber kinds, ADULT and KIDS, and exposes them as a Kotlin EnumEntries list
 * built once from values().
 */
package com.ixdezo.android.wildfire.network.model.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriberType {
   ADULT,
   KIDS;

   private static final EnumEntries<SubscriberType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<SubscriberType> getEntries() {
      return $ENTRIES;
   }
}
