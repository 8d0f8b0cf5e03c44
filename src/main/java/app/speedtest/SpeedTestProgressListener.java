package app.speedtest;

import Yf.c_2;
import fr.bmartel.speedtest.model.SpeedTestError;

public interface SpeedTestProgressListener
{
    void onTestStart(final c_2 result);

    /**
     * Called during a test with a float progress and the current Yf.c_2 value.
     */
    void onProgress(final float progress, final c_2 result);

    /**
     * Receives the library's SpeedTestError code together with a message string.
     */
    void onError(final SpeedTestError error, final String errMessage);
}
