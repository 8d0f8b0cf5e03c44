package tv.oneplusone.player.ui.tv.navigation;

import app.player.PlayerAction;
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData;

/**
 * Live-playback routes on top of the shared playback and subscription-dialog routes.
 */
public interface LiveRouterContract extends PlaybackRouterContract {

  void openEpisodes(PlayerAction.HideEpgGridAction action);

  void openSeasons(PlayerAction.PlayCatchUpAction action);

  void openTrailer(PlayerAction.SelectChannelAction action);

  void openSeries(PlayerAction.PlayInLiveProgramAction action);

  void openPlayerSettings(PlayerAction.PlayStartOverAction action);

  /**
   * Opens program details from the given ProgramDetailOpenData.
   */
  void navigateToProgramDetail(ProgramDetailOpenData data);
}
