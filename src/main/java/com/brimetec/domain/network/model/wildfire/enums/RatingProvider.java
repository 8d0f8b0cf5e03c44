package com.brimetec.domain.network.model.wildfire.enums;

/**
 * The source of an external rating, as the backend names it ("IMDB", "KINOPOISK").
 */
public enum RatingProvider {
    IMDB, Kinopoisk, Unknown;

    /** Case-insensitive; an unknown or null name gives Unknown. */
    public static RatingProvider fromJson(String value) {
        if (value != null) {
            for (RatingProvider provider : values()) {
                if (provider != Unknown && provider.name().equalsIgnoreCase(value)) {
                    return provider;
                }
            }
        }
        return Unknown;
    }
}
