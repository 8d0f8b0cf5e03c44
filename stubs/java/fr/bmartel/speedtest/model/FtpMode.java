// Stand-in for JSpeedTest (fr.bmartel.speedtest.model.FtpMode): the FTP transfer mode; the callers only name the type.
package fr.bmartel.speedtest.model;

public enum FtpMode {
}
