/*
 * Gathers the numeric error codes the server reports, plus two helpers that read them. The codes
 * are declared twice with identical values: as interface constants, which ErrorInterceptor and
 * Helper use directly, and again inside Companion, reached through COMPANION. Description turns a
 * standard HTTP status into its reason phrase and ignores the server-specific codes, while Helper
 * groups the stream-limit codes behind one boolean test. Nothing here holds mutable state;
 * Description, Helper and Companion are each a single instance behind a private constructor.
 */
package com.ixdezo.android.wildfire.network.errors;

public interface RemoteServerErrorCode {
    /**
     * Interface fields are implicitly public static final, and these are compile-time constants,
     * so javac copies each value into the classes that use it; after a number changes, every user
     * must be recompiled or it keeps the old value.
     */
    public static final int AccountBlocked = 376;
    public static final int AccountHasMultiAccount = 381;
    public static final int AccountHasNotTvPackage = 371;
    public static final int AccountInactive = 366;
    public static final int AccountSubscriberDataTimeout = 197;
    public static final int AssetCannotBeDownloaded = 198;
    /**
     * AssetIsNotPurchased shares 405 with the HTTP status of that number, so Description.get(405)
     * yields "Method Not Allowed".
     */
    public static final int AssetIsNotPurchased = 405;
    public static final int BadCredentials = 111;
    /**
     * BadRequest and Forbidden equal HTTP 400 and 403, for which Description.get returns "Bad
     * Request" and "Forbidden".
     */
    public static final int BadRequest = 400;
    public static final int ChildSubscribersLimit = 322;
    public static final int DeviceLimitation = 351;
    public static final int EmailIsInvalid = 346;
    public static final int EmailIsMissing = 316;
    public static final int Forbidden = 403;
    /**
     * GeoBlocking uses 451, which Description.get maps to "Unavailable For Legal Reasons"; the
     * neighbouring 450 and 452 to 455 have no entry there and come back as "Unknown error".
     */
    public static final int GeoBlocking = 451;
    public static final int InsufficientPermissions = 452;
    public static final int LoginToAssociate = 317;
    public static final int NoMediaForAsset = 154;
    public static final int NotEnoughMoney = 406;
    public static final int NullObject = 453;
    /**
     * Ok is 450, outside the 2xx range, so comparing a code with it says nothing about whether the
     * HTTP response itself succeeded.
     */
    public static final int Ok = 450;
    public static final int PasswordContainsSpace = 307;
    public static final int PasswordInvalid = 309;
    public static final int PasswordIsMissing = 319;
    public static final int PasswordLength = 134;
    public static final int PasswordNoChars = 306;
    public static final int PasswordNoDigits = 305;
    public static final int PasswordsIdentical = 308;
    public static final int PinNotMatched = 302;
    public static final int PlayRestrictedContent = 384;
    /**
     * The promo-code group lies between 1001 and 1010, above every status Description knows, so
     * Description.get returns "Unknown error" for each of them.
     */
    public static final int PromoCodeAlreadyActivated = 1010;
    public static final int PromoCodeAlreadyUsed = 1001;
    public static final int PromoCodeCampaignExpired = 1003;
    public static final int PromoCodeCampaignInactive = 1006;
    public static final int PromoCodeCoolDownStarted = 1007;
    public static final int PromoCodeForbiddenUser = 1008;
    public static final int PromoCodeInvalidCode = 1002;
    public static final int ProvideAdminPassword = 379;
    public static final int RestrictPurchaseByAdmin = 377;
    public static final int RestrictedContent = 303;
    public static final int ServerUnavailable = 455;
    public static final int SignupInvalidInput = 160;
    public static final int SimilarPassword = 138;
    public static final int SmsProviderDisabledOnServer = 330;
    public static final int SocialAssociatedWithDifferentSubscriber = 318;
    public static final int SocialNetworkDisabled = 301;
    /**
     * The four stream-limit codes (323, 324, 325, 335) are also tested by name in
     * Helper.isStreamLimitReached. A new one must be added there too.
     */
    public static final int StreamsLimitReached = 323;
    public static final int StreamsPerAssetLimitReached = 324;
    /**
     * The household limit is 335 while the other three stream limits are 323 to 325, so the group
     * is not contiguous and cannot be tested as one range.
     */
    public static final int StreamsPerHouseholdLimitReached = 335;
    public static final int StreamsPerSubscriberLimitReached = 325;
    public static final int SubscriberCreateError = 315;
    public static final int SubscriberEmailAlreadyExists = 310;
    public static final int SubscriberNotActive = 311;
    public static final int SubscriberNotAdmin = 312;
    public static final int SubscriberNotChild = 314;
    public static final int SubscriberNotLoggedIn = 320;
    public static final int SubscriberNotPremium = 313;
    public static final int SubscriberPhoneNumberAlreadyExists = 333;
    public static final int Timeout = 454;
    public static final int TrafficNotPayed = 126;
    /**
     * ErrorInterceptor passes Unknown (498) to the reader of an error body's "code" member,
     * alongside the "Unknown error" text it passes for the "error" member.
     */
    public static final int Unknown = 498;
    public static final int UnknownUserId = 321;
    /**
     * ErrorInterceptor sets WrappedError (499) as the HTTP status of any response whose JSON body
     * has an "error" member, even after a 2xx answer, so OkHttp and Retrofit then treat that
     * response as unsuccessful.
     */
    public static final int WrappedError = 499;
    /**
     * COMPANION exposes the single Companion instance, whose fields mirror the constants above one
     * for one with the same values; a code added or changed here must be mirrored there.
     */
    public static final Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Description is keyed by HTTP status code, not by the server codes above, and each call is a
     * stateless switch on its argument.
     */
    public static final class Description {
        public static final Description INSTANCE = new Description();

        private Description() {
        }

        /**
         * Listed statuses from 400 to 511 return their standard reason phrase; any other value,
         * including 2xx codes, 498, 499 and the promo codes, returns "Unknown error".
         */
        public final String get(int errorCode) {
            // For instance, get(429) returns "Too Many Requests", while 419, 420, 425, 427, 430
            // and 509 have no case and fall to the default.
            switch (errorCode) {
                case 400:
                    return "Bad Request";
                case 401:
                    return "Unauthorized";
                case 402:
                    return "Payment Required";
                case 403:
                    return "Forbidden";
                case 404:
                    return "Not Found";
                case 405:
                    return "Method Not Allowed";
                case 406:
                    return "Not Acceptable";
                case 407:
                    return "Proxy Authentication Required";
                case 408:
                    return "Request Timeout";
                case 409:
                    return "Conflict";
                case 410:
                    return "Gone";
                case 411:
                    return "Length Required";
                case 412:
                    return "Precondition Failed";
                case 413:
                    return "Payload Too Large";
                case 414:
                    return "URI Too Long";
                case 415:
                    return "Unsupported Media Type";
                case 416:
                    return "Range Not Satisfiable";
                case 417:
                    return "Expectation Failed";
                case 418:
                    return "I'm a teapot";
                case 421:
                    return "Misdirected Request";
                case 422:
                    return "Unprocessable Entity";
                case 423:
                    return "Locked";
                case 424:
                    return "Failed Dependency";
                case 426:
                    return "Upgrade Required";
                case 428:
                    return "Precondition Required";
                case 429:
                    return "Too Many Requests";
                case 431:
                    return "Request Header Fields Too Large";
                case 451:
                    return "Unavailable For Legal Reasons";
                case 500:
                    return "Internal Server Error";
                case 501:
                    return "Not Implemented";
                case 502:
                    return "Bad Gateway";
                case 503:
                    return "Service Unavailable";
                case 504:
                    return "Gateway Timeout";
                case 505:
                    return "HTTP Version Not Supported";
                case 506:
                    return "Variant Also Negotiates";
                case 507:
                    return "Insufficient Storage";
                case 508:
                    return "Loop Detected";
                case 510:
                    return "Not Extended";
                case 511:
                    return "Network Authentication Required";
                // This default text is the same literal ErrorInterceptor uses as its fallback, so
                // an unlisted status and an unknown remote error read alike.
                default:
                    return "Unknown error";
            }
        }
    }

    /**
     * Helper holds no state and is reached through INSTANCE.
     */
    public static final class Helper {
        public static final Helper INSTANCE = new Helper();

        private Helper() {
        }

        /**
         * Matches the four stream-limit codes.
         */
        public final boolean isStreamLimitReached(int errorCode) {
            // For example, 335 returns true, while 326, the value after the contiguous 323 to 325,
            // returns false; all four limit variants count equally.
            return errorCode == StreamsLimitReached || errorCode == StreamsPerAssetLimitReached
                    || errorCode == StreamsPerSubscriberLimitReached || errorCode == StreamsPerHouseholdLimitReached;
        }
    }

    /**
     * Companion repeats every interface constant with an identical value and adds nothing but its
     * singleton, so RemoteServerErrorCode.Unknown and Companion.Unknown both read 498.
     */
    public static final class Companion {
        public static final int AccountBlocked = 376;
        public static final int AccountHasMultiAccount = 381;
        public static final int AccountHasNotTvPackage = 371;
        public static final int AccountInactive = 366;
        public static final int AccountSubscriberDataTimeout = 197;
        public static final int AssetCannotBeDownloaded = 198;
        public static final int AssetIsNotPurchased = 405;
        public static final int BadCredentials = 111;
        public static final int BadRequest = 400;
        public static final int ChildSubscribersLimit = 322;
        public static final int DeviceLimitation = 351;
        public static final int EmailIsInvalid = 346;
        public static final int EmailIsMissing = 316;
        public static final int Forbidden = 403;
        public static final int GeoBlocking = 451;
        public static final int InsufficientPermissions = 452;
        public static final int LoginToAssociate = 317;
        public static final int NoMediaForAsset = 154;
        public static final int NotEnoughMoney = 406;
        public static final int NullObject = 453;
        public static final int Ok = 450;
        public static final int PasswordContainsSpace = 307;
        public static final int PasswordInvalid = 309;
        public static final int PasswordIsMissing = 319;
        public static final int PasswordLength = 134;
        public static final int PasswordNoChars = 306;
        public static final int PasswordNoDigits = 305;
        public static final int PasswordsIdentical = 308;
        public static final int PinNotMatched = 302;
        public static final int PlayRestrictedContent = 384;
        public static final int PromoCodeAlreadyActivated = 1010;
        public static final int PromoCodeAlreadyUsed = 1001;
        public static final int PromoCodeCampaignExpired = 1003;
        public static final int PromoCodeCampaignInactive = 1006;
        public static final int PromoCodeCoolDownStarted = 1007;
        public static final int PromoCodeForbiddenUser = 1008;
        public static final int PromoCodeInvalidCode = 1002;
        public static final int ProvideAdminPassword = 379;
        public static final int RestrictPurchaseByAdmin = 377;
        public static final int RestrictedContent = 303;
        public static final int ServerUnavailable = 455;
        public static final int SignupInvalidInput = 160;
        public static final int SimilarPassword = 138;
        public static final int SmsProviderDisabledOnServer = 330;
        public static final int SocialAssociatedWithDifferentSubscriber = 318;
        public static final int SocialNetworkDisabled = 301;
        public static final int StreamsLimitReached = 323;
        public static final int StreamsPerAssetLimitReached = 324;
        public static final int StreamsPerHouseholdLimitReached = 335;
        public static final int StreamsPerSubscriberLimitReached = 325;
        public static final int SubscriberCreateError = 315;
        public static final int SubscriberEmailAlreadyExists = 310;
        public static final int SubscriberNotActive = 311;
        public static final int SubscriberNotAdmin = 312;
        public static final int SubscriberNotChild = 314;
        public static final int SubscriberNotLoggedIn = 320;
        public static final int SubscriberNotPremium = 313;
        public static final int SubscriberPhoneNumberAlreadyExists = 333;
        public static final int Timeout = 454;
        public static final int TrafficNotPayed = 126;
        public static final int Unknown = 498;
        public static final int UnknownUserId = 321;
        public static final int WrappedError = 499;
        /**
         * $$INSTANCE is created when Companion is first initialised and is what the interface's
         * COMPANION field reads; the private constructor keeps it the only instance.
         */
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
