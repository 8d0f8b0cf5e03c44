/*
 * Package-private abstract subclass of CollectorRoot that adds no members.
 */
package flow;

abstract class CollectorBase extends CollectorRoot {
}
