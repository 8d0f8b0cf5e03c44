package app.speedtest;

import fr.bmartel.speedtest.SpeedTestReport;

public interface SpeedTestStateListener
{
    /**
     * onStart and onFinish both receive a SpeedTestReport.
     */
    void onStart(final SpeedTestReport result);

    void onFinish(final SpeedTestReport result);
}
