package app.connection.loss;

/**
 * Maps a signal strength value to a quality label.
 */
public abstract class SignalQuality {

    public static String describe(int rssi) {
        return classify(rssi);
    }

    /**
     * Thresholds are checked strongest first and each bound is inclusive: -60 gives GOOD, -91
     * gives NO_SIGNAL.
     */
    private static String classify(int rssi) {
        if (rssi >= -50) return "EXCELLENT";
        if (rssi >= -60) return "GOOD";
        if (rssi >= -70) return "FAIR";
        if (rssi >= -90) return "POOR";
        return "NO_SIGNAL";
    }
}
