/*
 * Pairs an integer count with a c_2 value stored as unchangedNames; both are set in the
 * constructor, read back through getters, and printed together by toString.
 */
package app.remote;

import com.google.firestore.v1.c_2;

public final class ExistenceFilter {
  private final int count;
  private c_2 unchangedNames;

  public ExistenceFilter(int count, c_2 unchangedNames) {
    this.count = count;
    this.unchangedNames = unchangedNames;
  }

  public int getCount() {
    return count;
  }

  public c_2 getUnchangedNames() {
    return unchangedNames;
  }

  @Override
  public String toString() {
    return "ExistenceFilter{" +
            "count=" + count +
            ", unchangedNames=" + unchangedNames +
            '}';
  }
}
