package com.commonWildfire.dto.profile;

import com.fasterxml.jackson.annotation.JsonCreator;

/** A subscriber's gender as the backend sends it ("MALE", "FEMALE"); anything else is Unknown. */
public enum Gender {
    Male, Female, Unknown;

    @JsonCreator
    public static Gender fromJson(String value) {
        for (Gender gender : values()) {
            if (gender != Unknown && gender.name().equalsIgnoreCase(value)) {
                return gender;
            }
        }
        return Unknown;
    }
}
