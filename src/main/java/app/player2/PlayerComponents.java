package app.player2;

import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import java.util.List;

/** The parts a player is built from, for one play type (see PlayerFactory.createPlayerComponents). */
public interface PlayerComponents {
    LoadControl getLoadControl();

    BandwidthMeter getBandwidthMeter();

    /** The track selector the player and the analytics collector share. */
    DefaultTrackSelector getTrackSelector();

    List<AnalyticsListener> getAnalyticsListeners();

    TransferListener getTransferListener();

    RenderersFactory getRenderersFactory();
}
