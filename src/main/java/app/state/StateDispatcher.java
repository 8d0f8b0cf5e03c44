package app.state;

import app.result.CastAndCrewAdapter;
import app.result.EpisodeItemWidget;

import kotlin.NoWhenBranchMatchedException;

/**
 * StateDispatcher passes the drawable of the provided state to the {@link DrawableHost}.
 * A {@link CastAndCrewAdapter} state goes to {@code onSuccess}, an
 * {@link app.result.AnalyticsPropertiesManager} state goes to {@code onError}.
 */
public final class StateDispatcher implements StateHandler {

  public static final class Factory implements StateHandler.Factory {
    @Override
    public StateHandler create(DrawableHost drawableHost, EpisodeItemWidget episodeItemWidget) {
      return new StateDispatcher(drawableHost, episodeItemWidget);
    }

    @Override
    public boolean equals(Object obj) {
      return obj instanceof Factory;
    }

    @Override
    public int hashCode() {
      return Factory.class.hashCode();
    }
  }


  private final DrawableHost drawableHost;
  private final EpisodeItemWidget state;

  /**
   * Constructor initializes the StateDispatcher with a host and a state.
   *
   * @param drawableHost  The host that receives the drawable.
   * @param state The state whose drawable is passed on.
   */
  public StateDispatcher(DrawableHost drawableHost, EpisodeItemWidget state) {
    this.drawableHost = drawableHost;
    this.state = state;
  }

  /**
   * Passes the drawable of the current state to the matching callback of the host.
   *
   * <p>Throws {@link NoWhenBranchMatchedException} for any other kind of state.
   */
  @Override
  public void render() {
    EpisodeItemWidget state = this.state;
    if (state instanceof CastAndCrewAdapter) {
      drawableHost.onSuccess(((CastAndCrewAdapter) state).getDrawable());
    } else if (state instanceof app.result.AnalyticsPropertiesManager) {
      drawableHost.onError(((app.result.AnalyticsPropertiesManager) state).getDrawable());
    } else {
      throw new NoWhenBranchMatchedException();
    }
  }
}
