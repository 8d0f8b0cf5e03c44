/*
 * Converts account Profile DTOs into domain objects: a full Profile2 through mapSingle and a
 * smaller UserProfileSummary through mapToUserProfile, plus avatar and account-settings
 * conversions. Both profile conversions parse gender and subscriber type by enum name and fall
 * back to null and ADULT on any failure. The untyped mapSingle(Object) casts and delegates to the
 * typed one, which lets EntityMapper's shared mapList reuse it for each list element.
 */
package com.ixdezo.android.wildfire.network.model.profile.mapper;

import com.ixdezo.android.domain.model.login.Gender;
import com.ixdezo.android.domain.model.login.UserType;
import com.commonWildfire.dto.ImageEntity;
import com.commonWildfire.dto.account_settings.AccountSettings;
import com.ixdezo.android.wildfire.network.model.profile.Profile;

import com.ixdezo.android.domain.model.login.Avatar;
import ge.Profile2;
import com.ixdezo.android.domain.model.login.ProfileSettings;
import ge.UserProfileSummary;

import java.util.List;

import rc.EntityMapper;

public final class ProfileMapper implements EntityMapper {

    /**
     * Carries only the image URL; a null imageEntity throws a NullPointerException.
     */
    public final Avatar mapAvatar(ImageEntity imageEntity) {
        return new Avatar(imageEntity.getUrl());
    }

    public Profile2 mapSingle(Profile entity) {
        String sessionId = entity.getSessionId();
        String id = entity.getId();
        String accountId = entity.getAccountId();
        boolean otpAuth = entity.isOtpAuth();
        String firstName = entity.getFirstName();
        String lastName = entity.getLastName();
        String imageUrl = entity.getImageUrl();
        String email = entity.getEmail();
        String nickName = entity.getNickName();
        boolean admin = entity.isAdmin();
        // A missing birthday stays null rather than becoming the text "null".
        String birthday = entity.getBirthday() != null ? String.valueOf(entity.getBirthday()) : null;

        // An unknown or missing gender maps to null
        Gender gender;
        try {
            // Matches on the gender's JSON name, so Gender constant names must equal those JSON
            // names; catching Throwable covers both a null gender (NullPointerException) and an
            // unmatched name (IllegalArgumentException).
            gender = Gender.valueOf(entity.getGender().getJsonName());
        } catch (Throwable e) {
            gender = null;
        }

        // An unknown or missing subscriber type falls back to ADULT
        UserType userType;
        try {
            // valueOf is exact and case-sensitive: "KIDS" maps only if UserType has a constant
            // with that exact name, while "kids", null or any other text gives ADULT.
            userType = UserType.valueOf(entity.getSubscriberType());
        } catch (Throwable e) {
            userType = UserType.ADULT;
        }

        boolean hasPassword = entity.isHasPassword();
        String mobile = entity.getMobile();
        String externalAccountId = entity.getExternalAccountId();
        String profileUid = entity.getProfileUid();
        // imageUrl is passed ahead of firstName and lastName, unlike the read order above, so any
        // change here must follow Profile2's constructor order; the two nulls after admin and the
        // trailing 3072 and null are fixed arguments.
        return new Profile2(sessionId, id, accountId, otpAuth, imageUrl, firstName, lastName, email, nickName, admin, null, null, gender, birthday, userType, hasPassword, mobile, externalAccountId, profileUid, 3072, null);
    }

    public ProfileSettings mapToProfileSetting(AccountSettings entity) {
        // Copies three settings values as they are; a null entity throws.
        return new ProfileSettings(entity.getRequiredPasswordOnPurchase(), entity.getRequiredPasswordOnSwitchAdmin(), entity.getMaxProfileLimit());
    }

    public UserProfileSummary mapToUserProfile(Profile entity) {
        String sessionId = entity.getSessionId();
        String id = entity.getId();
        String accountId = entity.getAccountId();
        String firstName = entity.getFirstName();
        String lastName = entity.getLastName();
        String email = entity.getEmail();
        String birthday = entity.getBirthday() != null ? String.valueOf(entity.getBirthday()) : null;

        // An unknown or missing gender maps to null
        Gender gender;
        try {
            gender = Gender.valueOf(entity.getGender().getJsonName());
        } catch (Throwable e) {
            gender = null;
        }

        // An unknown or missing subscriber type falls back to ADULT
        UserType userType;
        try {
            userType = UserType.valueOf(entity.getSubscriberType());
        } catch (Throwable e) {
            userType = UserType.ADULT;
        }

        boolean hasPassword = entity.isHasPassword();
        String nickName = entity.getNickName();
        // Unlike mapSingle, no image URL (the fourth argument is null), mobile number or external
        // ids are carried over.
        return new UserProfileSummary(sessionId, id, accountId, null, firstName, lastName, nickName, gender, birthday, email, userType, hasPassword, 8, null);
    }

    @Override
    public Object mapSingle(Object entity) {
        return mapSingle((Profile) entity);
    }

    /**
     * Hands the list and this mapper to EntityMapper's shared list implementation.
     */
    public List<Profile2> mapList(List<? extends Profile> list) {
        return EntityMapper.DefaultImpls.mapList(this, list);
    }
}
