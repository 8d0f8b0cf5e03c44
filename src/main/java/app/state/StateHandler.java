package app.state;

import app.result.EpisodeItemWidget;

/**
 * Interface for handling state rendering for a {@link DrawableHost}.
 * <p>
 * Implementations are responsible for passing the state on to the host.
 * A factory is provided for instantiation.
 */
public interface StateHandler {

  /**
   * Render the current state to the associated host.
   */
  void render();

  /**
   * Factory for creating {@link StateHandler} instances.
   */
  interface Factory {

    /**
     * Shared instance of the {@link Singleton} holder.
     */
    Singleton SINGLETON = Singleton.INSTANCE;

    /** Default factory, creating a {@link StateDispatcher}. */
    Factory DEFAULT_FACTORY = new StateDispatcher.Factory();

    /** Creates a new {@link StateHandler}. */
    StateHandler create(DrawableHost drawableHost, EpisodeItemWidget episodeItemWidget);

    /**
     * Holder class with a single eagerly created instance.
     */
    final class Singleton {
      static final Singleton INSTANCE = new Singleton();

      private Singleton() {}
    }
  }
}
