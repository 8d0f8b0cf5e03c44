/*
 * Extends the playback router with live-player navigation. It adds five openers that each take a
 * PlayerAction subtype, plus navigation to a program detail from ProgramDetailOpenData.
 */
package tv.oneplusone.player.ui.tv.navigation;

import app.player.PlayerAction;
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData;

public interface LiveRouterContract extends PlaybackRouterContract {

  void openEpisodes(PlayerAction.HideEPGGrid action);

  void openSeasons(PlayerAction.PlayCatchUp action);

  void openTrailer(PlayerAction.SelectChannel action);

  void openSeries(PlayerAction.PlayInLiveProgram action);

  void openPlayerSettings(PlayerAction.PlayStartOver action);

  void navigateToProgramDetail(ProgramDetailOpenData data);
}
