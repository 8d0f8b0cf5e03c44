package com.commonWildfire.dto.profile

import com.fasterxml.jackson.annotation.JsonValue

/** A subscriber account's standing as the backend names it ("ACTIVE", "BLOCKED"...). */
enum class RegistrationStatus(@get:JsonValue val jsonName: String) {
    Active("ACTIVE"),
    Blocked("BLOCKED"),
    Unknown("UNKNOWN"),
}
