// Stand-in for AndroidX Leanback's base playback control glue
// (androidx.leanback.media.PlaybackBaseControlGlue). It drives the player adapter it is given (play,
// pause, keys), keeps the controls row's title, art and positions up to date from the adapter's
// callbacks, and lets subclasses build the row presenter (onCreateRowPresenter) and the primary
// actions (onCreatePrimaryActions). Z is the play state hook, under the short name its callers use.
package androidx.leanback.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.w0_2;
import androidx.leanback.widget.x0_2;

/**
 * Registers a callback on the player adapter that forwards play state, position, buffering and
 * duration changes to the controls row, which getRowPresenter creates on first use.
 */
public abstract class PlaybackBaseControlGlue<T extends PlayerAdapter> implements View.OnKeyListener {
    private final Context context;
    private final T playerAdapter;
    private w0_2 controlsRow;
    private x0_2 rowPresenter;
    private CharSequence title;
    private Drawable art;
    private boolean seekEnabled;

    public PlaybackBaseControlGlue(Context context, T playerAdapter) {
        this.context = context;
        this.playerAdapter = playerAdapter;
        playerAdapter.setCallback(new PlayerAdapter.Callback() {
            @Override
            public void onPlayStateChanged(PlayerAdapter adapter) {
                Z(adapter.isPlaying());
            }

            @Override
            public void onPreparedStateChanged(PlayerAdapter adapter) {
                PlaybackBaseControlGlue.this.onPreparedStateChanged();
            }

            @Override
            public void onPlayCompleted(PlayerAdapter adapter) {
                PlaybackBaseControlGlue.this.onPlayCompleted();
            }

            @Override
            public void onCurrentPositionChanged(PlayerAdapter adapter) {
                onUpdateProgress();
            }

            @Override
            public void onBufferedPositionChanged(PlayerAdapter adapter) {
                if (controlsRow != null) controlsRow.setBufferedPosition(adapter.getBufferedPosition());
            }

            @Override
            public void onDurationChanged(PlayerAdapter adapter) {
                onUpdateDuration();
            }
        });
        // Called from the constructor here, while the Leanback glue calls it, with the host, only
        // when the glue is attached to a host.
        playerAdapter.onAttachedToHost();
    }

    public final Context getContext() {
        return context;
    }

    public final T getPlayerAdapter() {
        return playerAdapter;
    }

    public w0_2 getControlsRow() {
        return controlsRow;
    }

    public void setControlsRow(w0_2 row) {
        controlsRow = row;
        row.setImageDrawable(art);
        onUpdateDuration();
        onUpdateProgress();
    }

    /** What a host showing the controls asks for: the row presenter, with the controls row set up. */
    public final x0_2 getRowPresenter() {
        if (rowPresenter == null) rowPresenter = onCreateRowPresenter();
        if (controlsRow == null) setControlsRow(new w0_2(this));
        return rowPresenter;
    }

    protected abstract x0_2 onCreateRowPresenter();

    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
    }

    public long getCurrentPosition() {
        return playerAdapter.getCurrentPosition();
    }

    public long getDuration() {
        return playerAdapter.getDuration();
    }

    public boolean isPlaying() {
        return playerAdapter.isPlaying();
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return null;
    }

    /**
     * Only stores the title, whereas the Leanback glue also refreshes the shown metadata.
     * getSubtitle here always gives null, unlike Leanback, where a subtitle can be set.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setArt(Drawable art) {
        this.art = art;
        if (controlsRow != null) controlsRow.setImageDrawable(art);
    }

    public final void setSeekEnabled(boolean enabled) {
        seekEnabled = enabled;
    }

    public void play() {
        playerAdapter.play();
    }

    public void pause() {
        playerAdapter.pause();
    }

    protected void onUpdateProgress() {
        if (controlsRow != null) controlsRow.n(getCurrentPosition());
    }

    protected void onUpdateDuration() {
        if (controlsRow != null) controlsRow.setDuration(getDuration());
    }

    protected void onPreparedStateChanged() {
        onUpdateDuration();
        onUpdateProgress();
    }

    protected void onPlayCompleted() {
    }

    protected void Z(boolean playing) {
    }

    protected void onDetachedFromHost() {
        playerAdapter.setCallback(null);
        playerAdapter.onDetachedFromHost();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean toggle = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        boolean play = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY;
        boolean pause = keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
        if (!toggle && !play && !pause) return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (play || (toggle && !isPlaying())) play();
            else pause();
        }
        return true;
    }
}
