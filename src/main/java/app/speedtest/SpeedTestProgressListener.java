package app.speedtest;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.model.SpeedTestError;

public interface SpeedTestProgressListener
{
    void onTestStart(final SpeedTestReport result);

    /**
     * Called during a test with a float progress and the current SpeedTestReport.
     */
    void onProgress(final float progress, final SpeedTestReport result);

    /**
     * Receives the library's SpeedTestError code together with a message string.
     */
    void onError(final SpeedTestError error, final String errMessage);
}
