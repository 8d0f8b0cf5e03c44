// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ExoPlayer), called only by the bundled
// analytics adapter, under the short names it uses: e0 application looper, U current item index,
// O playback state, p play-when-ready, u duration, n0 position, k live offset, j playing an ad,
// q0 live item, P video format, e playback parameters, q current item, L/y add and remove a
// listener, E/o0 add and remove an analytics listener. Nothing here makes an ExoPlayer 2 player.
package com.google.android.exoplayer2;

import android.os.Looper;

public interface ExoPlayer extends Player {
    Looper e0();
    int U();
    int O();
    boolean p();
    long u();
    long n0();
    long k();
    boolean j();
    boolean q0();
    Format P();
    PlaybackParameters e();
    MediaItem q();
    void L(Player.Listener listener);
    void y(Player.Listener listener);
    void E(Object analyticsListener);
    void o0(Object analyticsListener);
}
