package app.speedtest;

import Yf.c_2;

public interface SpeedTestStateListener
{
    /**
     * onStart and onFinish both receive a Yf.c_2 value.
     */
    void onStart(final c_2 result);

    void onFinish(final c_2 result);
}
