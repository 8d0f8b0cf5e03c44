// Stand-in for Media3 (androidx.media3.common.PriorityTaskManager): handed to the player builder;
// nothing here competes for loading, so it holds nothing.
package androidx.media3.common;

public final class PriorityTaskManager {
}
