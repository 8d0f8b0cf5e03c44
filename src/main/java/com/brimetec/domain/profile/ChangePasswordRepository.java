/*
 * Reactive contract for changing a password from the old one to a new one, emitting a string
 * result.
 */
package com.brimetec.domain.profile;

import io.reactivex.Single;

public interface ChangePasswordRepository {
    Single<String> changePassword(String oldPassword, String password);
}
