// Stand-in for JSpeedTest (fr.bmartel.speedtest.model.SpeedTestError): an error kind of a speed test run; the callers only name the type.
package fr.bmartel.speedtest.model;

public enum SpeedTestError {
}
