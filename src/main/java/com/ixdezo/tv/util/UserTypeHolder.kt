/*
 * Keeps a UserTypeProvider as a private constructor property and exposes nothing else.
 */
package com.ixdezo.tv.util

class UserTypeHolder(
    private val userTypeProvider: UserTypeProvider
)
