/*
 * Converts wildfire network Profile objects into the app's Profile2 and UserProfileSummary models,
 * and AccountSettings and ImageEntity into ProfileSettings and Avatar. Both profile mappings copy
 * the plain fields straight across and derive gender and user type in the same way. Each
 * conversion runs inside a try, a thrown error is wrapped with ResultKt.createFailure, and a
 * Result.f check then picks the fallback: null for gender and UserType.ADULT for user type. The
 * raw EntityMapper entry point casts its argument and forwards to the typed mapSingle, and list
 * mapping is handed to the interface's default implementation.
 */
package com.brimetec.data.network.wildfire.mapper;

import com.ixdezo.android.domain.model.login.Gender;
import com.ixdezo.android.domain.model.login.UserType;
import com.commonWildfire.dto.account_settings.AccountSettings;
import com.commonWildfire.dto.ImageEntity;
import com.brimetec.domain.network.model.wildfire.Profile;

import com.ixdezo.android.domain.model.login.Avatar;
import profile.Profile2;
import com.ixdezo.android.domain.model.login.ProfileSettings;
import profile.UserProfileSummary;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

import mapper.EntityMapper;

public final class ProfileMapper implements EntityMapper {
    /**
     * Wraps only the image URL; any other ImageEntity data is dropped.
     */
    public final Avatar mapAvatar(ImageEntity imageEntity) {
        return new Avatar(imageEntity.getUrl());
    }

    public Profile2 mapSingle(Profile profile) {
        Gender gender;
        UserType userType;
        Object genderResult;
        String sessionId = profile.getSessionId();
        String id = profile.getId();
        String accountId = profile.getAccountId();
        boolean otpAuth = profile.isOtpAuth();
        String firstName = profile.getFirstName();
        String lastName = profile.getLastName();
        String imageUrl = profile.getImageUrl();
        String email = profile.getEmail();
        String nickName = profile.getNickName();
        boolean admin = profile.isAdmin();
        // If getBirthday returns a null reference, String.valueOf gives the text "null" rather
        // than a null string.
        String birthday = String.valueOf(profile.getBirthday());
        try {
            Result.Companion companion = Result.Companion;
            // A null from getGender throws on the jsonName access, and a jsonName that matches no
            // Gender constant makes valueOf throw IllegalArgumentException; the catch takes both
            // cases, so neither escapes the mapper.
            genderResult = Result.b(Gender.valueOf(profile.getGender().jsonName));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            genderResult = Result.b(ResultKt.createFailure(e));
        }
        Object userTypeResult = null;
        // The cast below needs a Gender or null, so a value that passes this check is replaced by
        // null.
        if (Result.f(genderResult)) {
            genderResult = null;
        }
        gender = (Gender) genderResult;
        try {
            String subscriberType = profile.getSubscriberType();
            // Example: a null subscriber type becomes "ADULT", and UserType.valueOf("ADULT")
            // returns the same UserType.ADULT used as the fallback below.
            if (subscriberType == null) {
                subscriberType = "ADULT";
            }
            // Any text that is not exactly a UserType constant name, including one that differs
            // only in letter case, makes valueOf throw.
            userTypeResult = Result.b(UserType.valueOf(subscriberType));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            userTypeResult = Result.b(ResultKt.createFailure(e));
        }
        // Unlike gender, a value that passes this check falls back to UserType.ADULT rather than
        // to null.
        if (Result.f(userTypeResult)) {
            userTypeResult = UserType.ADULT;
        }
        userType = (UserType)userTypeResult;
        boolean hasPassword = profile.isHasPassword();
        // imageUrl is passed before firstName and lastName, so this argument order must stay in
        // step with the Profile2 constructor when fields are added.
        return new Profile2(sessionId, id, accountId, otpAuth, imageUrl, firstName, lastName, email, nickName, Boolean.valueOf(admin), null, null, gender, birthday, userType, hasPassword, null, null, null, 461824, null);
    }

    public final ProfileSettings mapToProfileSetting(AccountSettings accountSettings) {
        // Copies three account-level settings by position: the purchase password flag, the
        // admin-switch password flag, then the maximum profile count.
        return new ProfileSettings(accountSettings.getRequiredPasswordOnPurchase(), accountSettings.getRequiredPasswordOnSwitchAdmin(), accountSettings.getMaxProfileLimit());
    }

    public final UserProfileSummary mapToUserProfile(Profile profile) {
        Gender gender;
        UserType userType;
        Object genderResult;
        String sessionId = profile.getSessionId();
        String id = profile.getId();
        String accountId = profile.getAccountId();
        String firstName = profile.getFirstName();
        String lastName = profile.getLastName();
        String email = profile.getEmail();
        String birthday = String.valueOf(profile.getBirthday());
        try {
            Result.Companion companion = Result.Companion;
            genderResult = Result.b(Gender.valueOf(profile.getGender().jsonName));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            genderResult = Result.b(ResultKt.createFailure(e));
        }
        if (Result.f(genderResult)) {
            genderResult = null;
        }
        gender = (Gender)genderResult;
        Object userTypeResult = null;
        try {
            String subscriberType = profile.getSubscriberType();
            if (subscriberType == null) {
                subscriberType = "ADULT";
            }
            userTypeResult = Result.b(UserType.valueOf(subscriberType));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            userTypeResult = Result.b(ResultKt.createFailure(e));
        }
        if (Result.f(userTypeResult)) {
            userTypeResult = UserType.ADULT;
        }
        userType = (UserType)userTypeResult;
        boolean hasPassword = profile.isHasPassword();
        // Builds a smaller model than mapSingle, with no otpAuth, image, nickname or admin flag,
        // and email is placed after birthday in the argument order.
        return new UserProfileSummary(sessionId, id, accountId, null, firstName, lastName, null, gender, birthday, email, userType, hasPassword, 72, null);
    }

    // Entry point of the raw EntityMapper contract.
    @Override
    public Object mapSingle(Object item) {
        // Throws ClassCastException when given anything other than a Profile.
        return mapSingle((Profile) item);
    }

    public List<Profile2> mapList(List<? extends Profile> list) {
        // Delegates to EntityMapper's default list implementation and passes this mapper as the
        // instance.
        return EntityMapper.DefaultImpls.mapList(this, list);
    }
}
