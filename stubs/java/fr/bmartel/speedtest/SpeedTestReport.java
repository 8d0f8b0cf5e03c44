// Stand-in for JSpeedTest (fr.bmartel.speedtest.SpeedTestReport): one progress report of a speed
// test run, its progress in percent and its transfer rate in bits per second.
package fr.bmartel.speedtest;

import java.math.BigDecimal;

public class SpeedTestReport {
    private final float progressPercent;
    private final BigDecimal transferRate;

    public SpeedTestReport(float progressPercent, BigDecimal transferRate) {
        this.progressPercent = progressPercent;
        this.transferRate = transferRate;
    }

    public float getProgressPercent() {
        return progressPercent;
    }

    public BigDecimal getTransferRate() {
        return transferRate;
    }
}
