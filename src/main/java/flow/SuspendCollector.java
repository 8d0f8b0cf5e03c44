/*
 * Public abstract subclass of SuspendableBase that declares no members of its own.
 */
package flow;

public abstract class SuspendCollector extends SuspendableBase {
}
