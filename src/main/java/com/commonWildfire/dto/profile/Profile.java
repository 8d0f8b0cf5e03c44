/*
 * Holds the signed-in subscriber as a Jackson-mapped bean, filled through its no-argument
 * constructor and setters. isLoggedIn builds on isValid, which needs both id and sessionId to be
 * non-empty. The one-argument isLoggedIn also requires that userId is not the given anonymous
 * login. The profile is valid only once an id and a session are both set.
 */
package com.commonWildfire.dto.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in subscriber profile and its session, as the backend returns it and as the app
 * keeps it between starts. An empty id or session means no one is signed in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profile {
    private String id;
    private String sessionId;
    private String nickName;
    private String imageURL;
    private boolean hasPassword;
    private String accountId;
    private String externalAccountId;
    private String firstName;
    private String lastName;
    /**
     * Jackson fills userId from the JSON "email" field, so the login that isLoggedIn compares is
     * whatever the backend sends as email.
     */
    @JsonProperty("email")
    private String userId;
    private String subscriberType;
    private boolean otpAuth;
    private boolean catchupEnabled;
    private RegistrationStatus status;
    /**
     * Filled from the JSON "admin" field.
     */
    @JsonProperty("admin")
    private boolean isAdmin;
    private String verifiedAge;
    private long birthday;
    /**
     * Stays Unknown when the response has no gender field.
     */
    private Gender gender = Gender.Unknown;

    /**
     * Starts with an empty id, so isValid is false until an id and a sessionId are set.
     */
    public Profile() {
        this("");
    }

    /**
     * Only the id is set here; sessionId stays null, so the profile is not valid until a session
     * is added.
     */
    public Profile(String id) {
        this.id = id;
    }

    /** Has an id and a session. */
    public boolean isValid() {
        // For example, id "42" with sessionId "" is invalid, and a null in either field is invalid
        // too.
        return id != null && !id.isEmpty() && sessionId != null && !sessionId.isEmpty();
    }

    /** Signed in with a session as a subscriber: not the app's anonymous account (server_anonymous_login). */
    public boolean isLoggedIn() {
        return isLoggedIn("anonymous");
    }

    /** Signed in as someone other than the anonymous account, whose login is appId. */
    public boolean isLoggedIn(String appId) {
        // A null userId counts as a subscriber, so any valid profile without a login is logged in.
        // Otherwise the comparison is exact and case-sensitive: userId "anonymous" with appId
        // "anonymous" gives false.
        return isValid() && (userId == null || !userId.equals(appId));
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /** Never null: no session reads as "". */
    public String getSessionId() { return sessionId == null ? "" : sessionId; }
    /**
     * Null may be stored here; getSessionId then reads "" and isValid becomes false.
     */
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public boolean getHasPassword() { return hasPassword; }
    public void setHasPassword(boolean hasPassword) { this.hasPassword = hasPassword; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getExternalAccountId() { return externalAccountId; }
    public void setExternalAccountId(String externalAccountId) { this.externalAccountId = externalAccountId; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getSubscriberType() { return subscriberType; }
    public void setSubscriberType(String subscriberType) { this.subscriberType = subscriberType; }
    public RegistrationStatus getStatus() { return status; }
    public void setStatus(RegistrationStatus status) { this.status = status; }
    public boolean isOtpAuth() { return otpAuth; }
    public void setOtpAuth(boolean otpAuth) { this.otpAuth = otpAuth; }
    public boolean isCatchupEnabled() { return catchupEnabled; }
    public void setCatchupEnabled(boolean catchupEnabled) { this.catchupEnabled = catchupEnabled; }
    public boolean isAdmin() { return isAdmin; }
    public void setAdmin(boolean admin) { isAdmin = admin; }
    public String getVerifiedAge() { return verifiedAge; }
    public void setVerifiedAge(String verifiedAge) { this.verifiedAge = verifiedAge; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public Gender getGender() { return gender; }
    public void setGender(Gender gender) { this.gender = gender; }
}
