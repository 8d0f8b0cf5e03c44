/*
 * Declares the settings and controls of a speed test: timeout, duration, repeat and thread counts,
 * buffer size, FTP mode, computation and rounding modes, and upload storage type. It also declares
 * start, stop and reset, the adding and removing of progress listeners, and access to the report
 * and its error info.
 */
package app.speedtest;

import fr.bmartel.speedtest.model.ComputationMethod;
import fr.bmartel.speedtest.model.FtpMode;
import fr.bmartel.speedtest.model.UploadStorageType;
import fr.bmartel.speedtest.SpeedTestReport;
import Yf.a_2;

import java.math.RoundingMode;

public interface SpeedTestConfig
{
    long getTimeout();

    void setServerUrl(final String serverUrl);

    void addListener(final SpeedTestProgressListener listener);

    void removeListener(final SpeedTestProgressListener listener);

    FtpMode getFtpMode();

    long getDuration();

    int getRepeatCount();

    int getThreadCount();

    int getBufferSize();

    ComputationMethod getComputationMethod();

    RoundingMode getRoundingMode();

    UploadStorageType getUploadStorageType();

    void start();

    void stop();

    void reset();

    /**
     * The report comes back as a SpeedTestReport and the error details as a Yf.a_2 value.
     */
    SpeedTestReport getReport();

    a_2 getErrorInfo();
}
