package flow;

import java.util.Iterator;

/**
 * Minimal item source; the raw Iterator carries no element type.
 */
public interface ItemSource {
    Iterator iterator();
}
