// Stand-in for JSpeedTest (fr.bmartel.speedtest.model.UploadStorageType): where upload data is kept; the callers only name the type.
package fr.bmartel.speedtest.model;

public enum UploadStorageType {
}
