package com.brimetec.domain.profile;

import so.v_2;

public interface ChangePasswordRepository {
    v_2<String> changePassword(String oldPassword, String password);
}
