/*
 * Holds app configuration through Jackson-annotated fields and setters. The constructor stores the
 * instance in the static self field, sets IMDB as the rating provider, then passes the JSON saved
 * under "configuration" to PackUtils.unpackJson with this object as the target. Several JSON keys
 * go to private setters that reshape the data. The registry setter fills the image prefix and
 * per-locale page texts, and the other setters build the social network list, the permission map
 * and the socket.io address. Page-text getters pick the entry for the current locale through
 * getLocalizedInfo. The phone pattern is compiled on first validation and kept.
 */
package com.brimetec.domain.network.model.wildfire.types;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.brimetec.data.network.interceptor.WFHeadersProvider;
import com.brimetec.domain.network.model.wildfire.ImageGroup;
import com.brimetec.domain.network.model.wildfire.SocialNetwork;
import com.brimetec.domain.network.model.wildfire.enums.ImageGroupType;
import com.brimetec.domain.network.model.wildfire.enums.RatingProvider;
import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType;
import com.brimetec.util.serialization.PackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class Configuration {
    /**
     * getLocalizedInfo returns an empty string for any text of 40 characters or fewer, so short
     * entries are treated like missing ones.
     */
    private final static int INFO_LENGTH_THRESHOLD = 40;

    /**
     * Refers to the most recently constructed Configuration. It is assigned as the constructor's
     * first step, before unpacking.
     */
    public static Configuration self;

    @JsonProperty
    protected Map<String, String> mContacts;
    @JsonProperty
    protected Map<String, String> mToS;
    @JsonProperty
    protected Map<String, String> mAbout;
    @JsonProperty
    protected Map<String, String> mFaq;
    @JsonProperty
    protected Map<String, String> movieContentNotIncluded;
    @JsonProperty
    protected Map<String, String> liveContentNotIncluded;
    @JsonProperty
    protected Map<String, String> mHowToSubscribe;

    protected boolean mIsUpdated;

    /**
     * Mapped from resumeUpdateSeconds. The initializer value 60 applies unless the JSON supplies
     * that key.
     */
    @JsonProperty("resumeUpdateSeconds")
    protected long mLastLocationRate = 60;

    @JsonProperty("phoneNumberMandatory")
    protected boolean mMobileMandatory = false;

    @JsonProperty
    protected String mServerAddress = "";
    @JsonProperty
    protected Map<SocialNetworkType, ArrayList<String>> mSocialNetworkPermissions;
    @JsonProperty("supportPhoneNumber")
    protected String mSupportPhoneNumber = "";

    /**
     * Filled from the phoneValidation key through setPhoneValidation, and compiled into
     * mMobilePattern on the first validatePhone call.
     */
    @JsonProperty
    protected String mMobilePatternText;

    /**
     * Compiled at most once and then reused. setPhoneValidation does not clear it.
     */
    @JsonIgnore
    protected Pattern mMobilePattern;

    @JsonProperty("phoneTemplate")
    protected String mMobileTemplate = "";

    @JsonProperty
    protected String mImagePrefix = "";

    @JsonProperty
    protected List<SocialNetwork> mSocialNetworks;

    @JsonProperty("locales")
    protected String[] mLocales;

    @JsonProperty("emptyContentGroupImages")
    protected Map<ImageGroupType, ImageGroup> mEmptyContentGroupImages;

    @JsonProperty("defaultLocale")
    protected String mDefaultLocale = "";

    /**
     * Starts with built-in defaults. setSocketIoAddress overwrites its parts only when the
     * socketIoConf block supplies all three values.
     */
    @JsonProperty
    protected SocketIoServerAddress mSocketIoAddress = new SocketIoServerAddress();

    @JsonProperty("externalRatingProvider")
    protected RatingProvider mDefaultRatingProvider = RatingProvider.Unknown;

    /**
     * setRegistry needs this to pick the device-type block, so the constructor assigns it before
     * unpacking starts.
     */
    @JsonIgnore
    private WFHeadersProvider wfHeadersProvider;

    public Configuration(SharedPreferences preferences, WFHeadersProvider wfHeadersProvider) {
        self = this;
        this.wfHeadersProvider = wfHeadersProvider;
        // Set before unpacking, so an externalRatingProvider value in the saved JSON can replace
        // it.
        setDefaultRatingProvider(RatingProvider.fromJson("IMDB"));
        // A missing preference yields null, which is passed on to PackUtils.unpackJson unchanged.
        final String json = preferences.getString("configuration", null);
        PackUtils.unpackJson(self, json);
    }

    /**
     * Looks up text by the full locale string, then by language alone, then by mDefaultLocale. For
     * example, with locale fr_CA the keys tried are "fr_CA", then "fr", then the default-locale
     * key. A null map gives null; a missing or short entry gives an empty string.
     */
    private String getLocalizedInfo(Map<String, String> info) {
        if (info == null) {
            return null;
        }

        final Locale locale = Locale.getDefault();

        String data = info.get(locale.toString());

        if (data == null) {
            data = info.get(locale.getLanguage());
        }

        if (data == null) {
            data = info.get(mDefaultLocale);
        }

        // A text of exactly 40 characters still returns empty; only 41 or more characters are
        // returned as is.
        if (data == null || data.length() <= INFO_LENGTH_THRESHOLD) {
            return "";
        }

        return data;
    }

    @JsonProperty("phoneValidation")
    private void setPhoneValidation(final String validator) {
        mMobilePatternText = validator;
    }

    /**
     * Reads the attributes block for the device type reported by wfHeadersProvider. If that type
     * has no attributes node, it falls back to the STB block.
     */
    @JsonProperty("registry")
    private void setRegistry(final ObjectNode registry) {
        JsonNode registryOfDeviceType = registry.path(wfHeadersProvider.provideDeviceType());
        JsonNode attributes = registryOfDeviceType.path("attributes");
        // path never returns null; a missing key yields a MissingNode, which this check detects.
        // If STB is missing too, attributes stays missing, every asText below returns its default,
        // and PAGES yields no fields.
        if (attributes instanceof MissingNode) {
             attributes = registry.path("STB").path("attributes");
        }

        // Keeps the previous prefix when IMAGE_CDN_PREFIX is absent. A non-empty prefix gets a
        // trailing slash, so "cdn/img" becomes "cdn/img/", and a prefix that already ends in a
        // slash is left alone.
        mImagePrefix = attributes.path("IMAGE_CDN_PREFIX").asText(mImagePrefix);
        if (mImagePrefix.length() > 0 && !mImagePrefix.endsWith("/")) {
            mImagePrefix += "/";
        }

        // The page maps are replaced, not merged, so texts from an earlier registry are dropped
        // even when PAGES is now empty.
        mAbout = new HashMap<>();
        mToS = new HashMap<>();
        mFaq = new HashMap<>();
        mContacts = new HashMap<>();
        mHowToSubscribe = new HashMap<>();
        movieContentNotIncluded = new HashMap<>();
        liveContentNotIncluded = new HashMap<>();

        // PAGES keys are the locale keys that getLocalizedInfo later looks up, and each entry
        // holds every page text for that locale. A missing text is stored as an empty string,
        // which the getters also return as empty.
        JsonNode pages = attributes.path("PAGES");
        for(Iterator<Map.Entry<String, JsonNode>> it =  pages.fields(); it.hasNext();) {
            final Map.Entry<String, JsonNode> entry = it.next();
            mAbout.put(entry.getKey(), entry.getValue().path("ABOUT_US").asText(""));
            mToS.put(entry.getKey(), entry.getValue().path("TERMS_OF_SERVICE").asText(""));
            mFaq.put(entry.getKey(), entry.getValue().path("FAQ").asText(""));
            mContacts.put(entry.getKey(), entry.getValue().path("CONTACT_INFORMATION").asText(""));
            mHowToSubscribe.put(entry.getKey(), entry.getValue().path("HOW_TO_SUBSCRIBE").asText(""));
            movieContentNotIncluded.put(entry.getKey(), entry.getValue().path("CONTENT_NOT_INCLUDED_TO_BUNDLE_MOVIE").asText(""));
            liveContentNotIncluded.put(entry.getKey(), entry.getValue().path("CONTENT_NOT_INCLUDED_TO_BUNDLE_LIVE").asText());
        }
    }

    /**
     * Copies each map key into its SocialNetwork's mType, then sorts the list by SocialNetwork's
     * natural order. The map must not be null.
     */
    @JsonProperty("socialApplicationCredentialsMap")
    private void setSocialApplicationCredentialsMap(final Map<SocialNetworkType, SocialNetwork> map) {
        mSocialNetworks = new ArrayList<>();

        for (final Map.Entry<SocialNetworkType, SocialNetwork> entry : map.entrySet()) {
            final SocialNetwork socialNetwork = entry.getValue();
            socialNetwork.mType = entry.getKey();
            mSocialNetworks.add(socialNetwork);
        }

        Collections.sort(mSocialNetworks);
    }

    /**
     * Drops earlier permissions, then rebuilds the map from the JSON object. Keys whose value is
     * not an array are skipped.
     */
    @JsonProperty("socialNetworkPermissions")
    private void setSocialNetworkPermissions(final ObjectNode socialNetworkPermissionsNode) {
        if (mSocialNetworkPermissions == null) {
            mSocialNetworkPermissions = new HashMap<>();
        } else {
            mSocialNetworkPermissions.clear();
        }

        for (final Iterator<Map.Entry<String, JsonNode>> it = socialNetworkPermissionsNode.fields(); it.hasNext(); ) {
            final Map.Entry<String, JsonNode> entry = it.next();
            final JsonNode node = entry.getValue();

            if (node.isArray()) {
                // If two JSON keys convert to the same type, the later one replaces the earlier
                // list in the map.
                final SocialNetworkType socialNetworkType = SocialNetworkType.fromJson(entry.getKey());
                final ArrayList<String> list = new ArrayList<>();

                for (final JsonNode permission : entry.getValue()) {
                    // Note: Jackson returns string with quotes (i.e. "123-456" instead of just 123-456)
                    list.add(permission.toString().replaceAll("\"", ""));
                }

                mSocialNetworkPermissions.put(socialNetworkType, list);
            }
        }
    }

    /**
     * All three values must be non-empty; if any is missing, every default in mSocketIoAddress is
     * kept. Values are read as text, so a numeric port such as 443 becomes "443".
     */
    @JsonProperty("socketIoConf")
    private void setSocketIoAddress(final ObjectNode json) {
        final String server = json.path("serverAddress").asText(null);
        final String port = json.path("port").asText(null);
        final String namespace = json.path("namespace").asText(null);

        if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(namespace)) {
            SocketIoServerAddress.setPort(mSocketIoAddress, port);
            SocketIoServerAddress.setAddress(mSocketIoAddress, server);
            SocketIoServerAddress.setNamespace(mSocketIoAddress, namespace);
        }
    }

    public String getAbout() {
        return getLocalizedInfo(mAbout);
    }

    public String getContacts() {
        return getLocalizedInfo(mContacts);
    }

    public String getDefaultLocale() {
        return mDefaultLocale;
    }

    public RatingProvider getDefaultRatingProvider() {
        return mDefaultRatingProvider;
    }

    /**
     * Returns ImageGroup.Null rather than null when no images were configured or none exist for
     * this type.
     */
    public ImageGroup getEmptyContentGroupImage(ImageGroupType type) {
        if (mEmptyContentGroupImages == null) {
            return ImageGroup.Null;
        }
        ImageGroup image = mEmptyContentGroupImages.get(type);
        return image == null ? ImageGroup.Null : image;
    }

    public String getFaq() {
        return getLocalizedInfo(mFaq);
    }

    public String getHowToSubscribe() {
        return getLocalizedInfo(mHowToSubscribe);
    }

    public long getLastLocationRate() {
        return mLastLocationRate;
    }

    public String getLiveNotIncluded() {
        return getLocalizedInfo(liveContentNotIncluded);
    }

    public String getMobileTemplate() {
        return mMobileTemplate;
    }

    public String getMovieNotIncluded() {
        return getLocalizedInfo(movieContentNotIncluded);
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    /**
     * Returns an empty list when no permissions were configured at all, but null when the map
     * exists and lacks this type.
     */
    public List<String> getSocialNetworkPermissions(final SocialNetworkType socialNetworkType) {
        return mSocialNetworkPermissions != null ? mSocialNetworkPermissions.get(socialNetworkType) : Collections.emptyList();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SocialNetwork> getSocialNetworks() {
        return mSocialNetworks != null ? mSocialNetworks : Collections.emptyList();
    }

    public SocketIoServerAddress getSocketIoAddress() {
        return mSocketIoAddress;
    }

    public String getSupportPhoneNumber() {
        return mSupportPhoneNumber;
    }

    public String getToS() {
        return getLocalizedInfo(mToS);
    }

    public boolean isMobileMandatory() {
        return mMobileMandatory;
    }

    public boolean isUpdated() {
        return mIsUpdated;
    }

    public void setDefaultRatingProvider(RatingProvider value) {
        mDefaultRatingProvider = value;
    }

    /**
     * Validates the number against the configured pattern; an empty or invalid pattern accepts any number.
     */
    public boolean validatePhone(final CharSequence number) {
        if (TextUtils.isEmpty(mMobilePatternText)) {
            return true;
        } else if (mMobilePattern == null) {
            try {
                mMobilePattern = Pattern.compile(mMobilePatternText);
            } catch (Exception ignored) {
                // Clearing the text makes later calls return true at the first check, without
                // trying to compile again.
                mMobilePatternText = "";
                return true;
            }
        }

        // matches requires the whole number to fit the pattern, not just a part of it.
        return mMobilePattern.matcher(number).matches();
    }

    /**
     * Default socket.io endpoint. The static setters, called from setSocketIoAddress, overwrite it
     * field by field.
     */
    public static class SocketIoServerAddress {
        @JsonProperty("local.address")
        private String address = "http://socket.io.production.mediaplatform.example";
        @JsonProperty("local.port")
        private String port = "80";
        @JsonProperty("local.namespace")
        private String namespace = "mediaplatform";

        static void setAddress(SocketIoServerAddress address, String value) {
            address.address = value;
        }

        static void setNamespace(SocketIoServerAddress address, String value) {
            address.namespace = value;
        }

        static void setPort(SocketIoServerAddress address, String value) {
            address.port = value;
        }

        /**
         * For example, with port "80" and namespace "mediaplatform" this yields the address
         * followed by ":80/mediaplatform".
         */
        public String completeAddress() {
            return address + ":" + port + "/" + namespace;
        }

        /**
         * The same as completeAddress without the slash and namespace.
         */
        public String host() {
            return address + ":" + port;
        }
    }
}
