/*
 * Scroll animation control: start, stop, and ask whether it is running.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler;

public interface ScrollAnimation {
  void start();
  void stop();
  boolean isRunning();
}
