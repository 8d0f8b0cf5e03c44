/*
 * A Jackson-mapped TV show asset that extends Vod and adds season data, last-viewed progress,
 * duration, DRM and an update-action flag. Jackson gets instances through create, which passes
 * only the asset id to JsonParcelable.get with BUILDER, and then fills the annotated fields and
 * setters on the returned object. Setting seasons links each season back to its show, so
 * findSeasonByNumber and the seasons can reach each other. cast and the Null sentinel let callers
 * avoid null checks.
 */
package com.ixdezo.android.wildfire.network.model.assets;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixdezo.android.wildfire.util.serialization.JsonParcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

public class TvShow extends Vod {

    /**
     * Shared sentinel with an empty asset id; cast returns it for anything that is not a TvShow,
     * and findSeasonByNumber's counterpart TvSeason.Null plays the same role for seasons.
     */
    public static final TvShow Null = new TvShow("");
    /**
     * Factory handed to JsonParcelable.get by create: build makes a fresh show for an asset id and
     * getType reports the concrete class.
     */
    public static final JsonParcelable.Builder<TvShow> BUILDER = new JsonParcelable.Builder<TvShow>() {
        @Override
        public TvShow build(String assetId) {
            return new TvShow(assetId);
        }

        @Override
        public Class<TvShow> getType() {
            return TvShow.class;
        }
    };

    /**
     * -1 means no season has been recorded; the episode number and lastLocation use the same -1
     * convention.
     */
    @JsonProperty
    protected int mLastSeasonNumber = -1;

    @JsonProperty
    protected int mLastEpisodeNumber = -1;

    @JsonProperty
    protected String mLastAssetId;

    @JsonProperty
    protected int mLastViewedLastLocation = 0;

    @JsonProperty("duration")
    protected int mDuration = 0;

    @JsonProperty("lastLocation")
    protected int mLastLocation = -1;

    /**
     * DRM counts as required unless the payload or setDrmRequired turns it off.
     */
    @JsonProperty("drm_required")
    protected boolean mDrmRequired = true;

    @JsonProperty("seasons")
    private List<TvSeason> mSeasons;

    /**
     * Kept out of JSON; holds one of the UpdateAction codes and starts at None.
     */
    @JsonIgnore
    private int mUpdateTvShowAction = UpdateAction.None;

    TvShow(String assetId) {
        super(assetId);
    }

    /**
     * Returns the Null sentinel instead of throwing on a wrong type; cast(null) also gives Null
     * because instanceof is false for null.
     */
    public static TvShow cast(Object object) {
        return object instanceof TvShow ? (TvShow) object : Null;
    }

    /**
     * Jackson builds every instance through this factory using only assetId; all other properties
     * are applied afterwards to the returned object.
     */
    @JsonCreator
    protected static TvShow create(@JsonProperty("assetId") String assetId) {
        return JsonParcelable.get(assetId, BUILDER);
    }

    /**
     * Unpacks the nested lastViewed object into four last-viewed fields, handing each read the
     * field's current value.
     */
    @JsonProperty("lastViewed")
    private void setLastViewed(ObjectNode value) {
        mLastSeasonNumber = value.V("seasonNumber").u(mLastSeasonNumber);
        mLastEpisodeNumber = value.V("episodeNumber").u(mLastEpisodeNumber);
        mLastAssetId = value.V("assetId").A(mLastAssetId);
        mLastViewedLastLocation = value.V("lastLocation").u(mLastViewedLastLocation);
    }

    /**
     * Each season gets this show as its parent before the list is stored; a null list would throw
     * here.
     */
    @JsonProperty("seasons")
    private void setSeasons(List<TvSeason> seasons) {
        for (TvSeason season : seasons) {
            season.mTvShow = this;
        }

        mSeasons = seasons;
    }

    /**
     * With no seasons it returns TvSeason.Null; otherwise the first season whose number matches,
     * else the first season in the list, e.g. seasons 1, 2, 3 and number 5 gives season 1.
     */
    public TvSeason findSeasonByNumber(int number) {
        if (mSeasons == null || mSeasons.isEmpty()) {
            return TvSeason.Null;
        } else {
            for (TvSeason season : getSeasons()) {
                if (season.getNumber() == number) {
                    return season;
                }
            }
            return mSeasons.get(0);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public String getLastAssetId() {
        return mLastAssetId;
    }

    public int getLastEpisodeNumber() {
        return mLastEpisodeNumber;
    }

    public int getLastLocation() {
        return mLastLocation;
    }

    public int getLastSeasonNumber() {
        return mLastSeasonNumber;
    }

    public int getLastViewedLastLocation() {
        return mLastViewedLastLocation;
    }

    /**
     * Never null: an empty immutable list stands for absent seasons.
     */
    public List<TvSeason> getSeasons() {
        return mSeasons != null ? mSeasons : Collections.emptyList();
    }

    @Override
    public AssetType getType() {
        return AssetType.TvShow;
    }

    public int getUpdateAction() {
        return mUpdateTvShowAction;
    }

    public boolean isDrmRequired() {
        return mDrmRequired;
    }

    public void setDrmRequired(boolean drmRequired) {
        this.mDrmRequired = drmRequired;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setLastEpisodeNumber(int lastEpisodeNumber) {
        mLastEpisodeNumber = lastEpisodeNumber;
    }

    public void setLastLocation(int lastLocation) {
        mLastLocation = lastLocation;
    }

    public void setLastSeasonNumber(int lastSeasonNumber) {
        mLastSeasonNumber = lastSeasonNumber;
    }

    public void setUpdateTvShowAction(int updateTvShowAction) {
        mUpdateTvShowAction = updateTvShowAction;
    }

    @Override
    public String toString() {
        return "TvShow{" +
                "mLastSeasonNumber=" + mLastSeasonNumber +
                ", mLastEpisodeNumber=" + mLastEpisodeNumber +
                ", mSeasons=" + mSeasons +
                ", mUpdateTvShowAction=" + mUpdateTvShowAction +
                '}';
    }

    /**
     * Source-only marker grouping the int codes stored in mUpdateTvShowAction; it is not kept at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateAction {
        int None = 0;
        int Current = 1;
        int FetchNext = 2;
    }
}
