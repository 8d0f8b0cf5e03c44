// Stand-in for AndroidX Leanback's base playback control glue
// (androidx.leanback.media.PlaybackBaseControlGlue). It drives the player adapter it is given (play, pause, keys), keeps the
// controls row's title, art and positions up to date from the adapter's callbacks, and lets
// subclasses build the row presenter (E) and the primary actions (D). Short names as the callers
// call them: d context, e adapter, s/S controls row, t position, u duration, y playing, x/w/U
// title, subtitle and set title, Q art, R seek enabled, M progress, N duration changed, O prepared,
// I play completed, Z play state, n detached.
package androidx.leanback.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.w0_2;
import androidx.leanback.widget.x0_2;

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
                O();
            }

            @Override
            public void onPlayCompleted(PlayerAdapter adapter) {
                I();
            }

            @Override
            public void onCurrentPositionChanged(PlayerAdapter adapter) {
                M();
            }

            @Override
            public void onBufferedPositionChanged(PlayerAdapter adapter) {
                if (controlsRow != null) controlsRow.setBufferedPosition(adapter.getBufferedPosition());
            }

            @Override
            public void onDurationChanged(PlayerAdapter adapter) {
                N();
            }
        });
        playerAdapter.onAttachedToHost();
    }

    public final Context d() {
        return context;
    }

    public final T e() {
        return playerAdapter;
    }

    public w0_2 s() {
        return controlsRow;
    }

    public void S(w0_2 row) {
        controlsRow = row;
        row.setImageDrawable(art);
        N();
        M();
    }

    /** What a host showing the controls asks for: the row presenter, with the controls row set up. */
    public final x0_2 getRowPresenter() {
        if (rowPresenter == null) rowPresenter = E();
        if (controlsRow == null) S(new w0_2(this));
        return rowPresenter;
    }

    protected abstract x0_2 E();

    protected void D(ArrayObjectAdapter primaryActionsAdapter) {
    }

    public long t() {
        return playerAdapter.getCurrentPosition();
    }

    public long u() {
        return playerAdapter.getDuration();
    }

    public boolean y() {
        return playerAdapter.isPlaying();
    }

    public CharSequence x() {
        return title;
    }

    public CharSequence w() {
        return null;
    }

    public void U(CharSequence title) {
        this.title = title;
    }

    public void Q(Drawable art) {
        this.art = art;
        if (controlsRow != null) controlsRow.setImageDrawable(art);
    }

    public final void R(boolean enabled) {
        seekEnabled = enabled;
    }

    public void play() {
        playerAdapter.play();
    }

    public void pause() {
        playerAdapter.pause();
    }

    protected void M() {
        if (controlsRow != null) controlsRow.n(t());
    }

    protected void N() {
        if (controlsRow != null) controlsRow.setDuration(u());
    }

    protected void O() {
        N();
        M();
    }

    protected void I() {
    }

    protected void Z(boolean playing) {
    }

    protected void n() {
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
            if (play || (toggle && !y())) play();
            else pause();
        }
        return true;
    }
}
