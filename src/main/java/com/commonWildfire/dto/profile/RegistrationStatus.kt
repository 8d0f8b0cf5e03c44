package com.commonWildfire.dto.profile

/** A subscriber account's standing as the backend names it ("ACTIVE", "BLOCKED"...). */
enum class RegistrationStatus(val jsonName: String) {
    Active("ACTIVE"),
    Blocked("BLOCKED"),
    Unknown("UNKNOWN"),
}
