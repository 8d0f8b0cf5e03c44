/*
 * Models a user's profile on top of Subscriber, filled by Jackson from JSON. Instances come from
 * the JsonCreator factory, which picks the profile id, or the subscriber id when that is empty. It
 * passes that id to JsonParcelable.get together with a builder whose build calls the String
 * constructor. getType sorts a profile into Null, Anonymous or LoggedIn. The Null sentinel stands
 * in wherever a value is not a Profile.
 */
package com.brimetec.domain.network.model.wildfire;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixdezo.android.domain.model.login.Gender;
import com.brimetec.domain.network.model.wildfire.enums.RegistrationStatus;
import com.brimetec.domain.network.model.wildfire.enums.RegistrationType;
import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;
import com.brimetec.domain.network.model.wildfire.enums.ValidationState;
import com.brimetec.util.serialization.JsonParcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

import formatting.NameFormatter;

public class Profile extends Subscriber {

    /**
     * Source-only int constants for the results of getType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int Null = 0;
        int Anonymous = 1;
        int LoggedIn = 2;
    }

    /**
     * Tells JsonParcelable.get the target class and how to build a Profile from a JSON string.
     */
    private static final JsonParcelable.Builder<Profile> BUILDER = new JsonParcelable.Builder<Profile>() {
        @Override
        public Class<Profile> getType() {
            return Profile.class;
        }

        @Override
        public Profile build(String json) {
            return new Profile(json);
        }
    };

    public static final Profile Null = new NullProfile();

    /**
     * Anything that is not a Profile, including null, yields the shared Null instance rather than
     * null, so the result can be dereferenced.
     */
    public static Profile cast(Object value) {
        return (value instanceof Profile) ? (Profile) value : Null;
    }

    // Falls back to the subscriber id when the profile id is empty
    @JsonCreator
    private static Profile create(@JsonProperty("id") String id, @JsonProperty("subscriberId") String subscriberId) {
        return JsonParcelable.get(TextUtils.isEmpty(id) ? subscriberId : id, BUILDER);
    }

    @JsonProperty("mobile")
    private String mMobile = "";
    @JsonProperty("validationState")
    private final ValidationState mValidationState = ValidationState.Unknown;
    @JsonProperty("socialConnections")
    private final Set<SocialNetworkType> mSocialConnections = new HashSet<>();
    @JsonProperty
    private final Set<SocialNetworkType> mPostEnabledConnections = new HashSet<>();
    @JsonProperty("withOtpAuthorization")
    private boolean isOtpAuth = false;

    @JsonProperty("sessionId")
    private String mSessionId = "";
    /**
     * Long.MIN_VALUE is kept when the JSON has no birthDate.
     */
    @JsonProperty("birthDate")
    private long mBirthday = Long.MIN_VALUE;
    @JsonProperty("gender")
    private Gender mGender = Gender.Unknown;
    @JsonProperty("accountId")
    private String mAccountId = "";
    @JsonProperty("status")
    private RegistrationStatus mStatus = RegistrationStatus.Unknown;
    @JsonProperty("registrationType")
    private RegistrationType mRegistrationType = RegistrationType.Unknown;

    public Profile(String json) {
        super(json);
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    /**
     * mCatchupEnabled, and the name, email and admin fields used below, are declared outside this
     * class.
     */
    public void setCatchupEnabled(Boolean isCatchupEnabled) {
        mCatchupEnabled = isCatchupEnabled;
    }

    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender gender) {
        mGender = gender;
    }

    /**
     * Always returns an empty string, whatever mMobile holds; the stored number is read through
     * getmMobile.
     */
    public String getMobile() {
        return "";
    }

    public String getName() {
        // The formatter path needs three conditions: OTP sign-in, a first name containing "380",
        // and identical first and last names. With first = last = "380123" under OTP, the
        // formatted first name is returned. With "Ann" and "Lee", the result is "Ann Lee".
        return isOtpAuth && mFirstName.contains("380") && mFirstName.equals(mLastName) ? new NameFormatter().format(mFirstName) : createFullName();
    }

    public Set<SocialNetworkType> getPostEnabledConnections() {
        return mPostEnabledConnections;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public Set<SocialNetworkType> getSocialConnections() {
        return mSocialConnections;
    }

    public RegistrationStatus getStatus() {
        return mStatus;
    }

    public void setStatus(RegistrationStatus status) {
        mStatus = status;
    }

    private String createFullName() {
        return mFirstName + " " + mLastName;
    }

    /**
     * @return
     * Is Valid     Email               Customer Type
     * ---------------------------------------------
     * false        any                 Null
     * true         equals appId        Anonymous
     * true         other               LoggedIn
     */
    public int getType(String appId) {

        // Validity comes from isValid, defined outside this class. A profile whose email equals
        // the application id is treated as anonymous. appId must be non-null, because equals is
        // called on it.
        if (!isValid())
            return Type.Null;

        if (appId.equals(mEmail))
            return Type.Anonymous;

        return Type.LoggedIn;
    }

    public RegistrationType getmRegistrationType() {
 return mRegistrationType;
}

    public boolean isAdmin() {
        return mIsAdmin;
    }

    /**
     * True only in the LoggedIn case, so an anonymous profile returns false.
     */
    public boolean isLoggedIn(String appId) {
        return getType(appId) == Type.LoggedIn;
    }

    public boolean isOtpAuth() {
        return isOtpAuth;
    }

    /**
     * Only RegistrationType.Full counts; any other value returns false.
     */
    public boolean isRegistered() {
        return mRegistrationType == RegistrationType.Full;
    }

    /**
     * Only ValidationState.Validated counts; mValidationState is final and has no setter here.
     */
    public boolean isValidated() {
        return mValidationState == ValidationState.Validated;
    }

    public void setIsAdmin(boolean bool) {
        mIsAdmin = bool;
    }

    public void setOtpAuth(boolean isOtpAuth) {
        this.isOtpAuth = isOtpAuth;
    }

    public void setRegistrationType(RegistrationType registerType) {
        mRegistrationType = registerType;
    }

    /**
     * Sentinel built from an empty JSON string; it backs Profile.Null and the fallback of cast.
     */
    private static class NullProfile extends Profile {

        private NullProfile() {
            super("");
        }
    }

    /**
     * These m-prefixed accessors read and write the same fields as the plain ones above.
     * getmMobile is the only accessor that returns the stored mobile.
     */
    public String getmAccountId() {
        return mAccountId;
    }

    public long getmBirthday() {
        return mBirthday;
    }

    public Gender getmGender() {
        return mGender;
    }

    public String getmMobile() {
        return mMobile;
    }

    public ValidationState getmValidationState() {
        return mValidationState;
    }

    public Set<SocialNetworkType> getmPostEnabledConnections() {
        return mPostEnabledConnections;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public void setmBirthday(long mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setmGender(Gender mGender) {
        this.mGender = mGender;
    }

    public void setmSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public Set<SocialNetworkType> getmSocialConnections() {
        return mSocialConnections;
    }

    public RegistrationStatus getmStatus() {
        return mStatus;
    }

    public void setmStatus(RegistrationStatus mStatus) {
        this.mStatus = mStatus;
    }

    public void setmRegistrationType(RegistrationType mRegistrationType) {
        this.mRegistrationType = mRegistrationType;
    }
}
