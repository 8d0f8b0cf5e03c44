/*
 * Lists the genders a profile can carry: male or female.
 */
package com.ixdezo.android.domain.model.login

enum class Gender { MALE, FEMALE }
