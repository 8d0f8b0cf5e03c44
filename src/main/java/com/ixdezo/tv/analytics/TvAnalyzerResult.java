/*
 * Immutable value holding a score, a threshold flag and a maybe flag, with value-based equality:
 * two results with the same three fields are equal and hash alike.
 */
package com.ixdezo.tv.analytics;

public final class TvAnalyzerResult {

    private final boolean tvThresholdMet;
    private final double tvScore;
    private final boolean tvMaybe;

    public TvAnalyzerResult(boolean tvThresholdMet, double tvScore, boolean tvMaybe) {
        this.tvThresholdMet = tvThresholdMet;
        this.tvScore = tvScore;
        this.tvMaybe = tvMaybe;
    }

    public final boolean getTvThresholdMet() {
        return tvThresholdMet;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TvAnalyzerResult)) return false;

        TvAnalyzerResult that = (TvAnalyzerResult) other;

        if (this.tvThresholdMet != that.tvThresholdMet) return false;
        // Double.compare is used instead of == so that two NaN scores count as equal while 0.0 and
        // -0.0 differ, which matches Double.hashCode below.
        if (Double.compare(this.tvScore, that.tvScore) != 0) return false;
        if (this.tvMaybe != that.tvMaybe) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using multiplier 31 at each step.
        int result = Boolean.hashCode(tvThresholdMet);
        result = 31 * result + Double.hashCode(tvScore);
        result = 31 * result + Boolean.hashCode(tvMaybe);
        return result;
    }

    @Override
    public String toString() {
        return "TVAnalyzerResult(tvThresholdMet=" + tvThresholdMet + ", tvScore=" + tvScore + ", tvMaybe=" + tvMaybe + ")";
    }
}
