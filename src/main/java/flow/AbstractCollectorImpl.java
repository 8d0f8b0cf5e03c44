/*
 * Package-private abstract subclass of CollectorCore that adds no members.
 */
package flow;

abstract class AbstractCollectorImpl extends CollectorCore {
}
