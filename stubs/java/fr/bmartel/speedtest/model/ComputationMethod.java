// Stand-in for JSpeedTest (fr.bmartel.speedtest.model.ComputationMethod): how the transfer rate is computed; the callers only name the type.
package fr.bmartel.speedtest.model;

public enum ComputationMethod {
}
