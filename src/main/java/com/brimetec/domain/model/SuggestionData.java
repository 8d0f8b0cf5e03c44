/*
 * Holds one suggested product offer for display: its order id, name, regular and discount prices,
 * text lines, duration unit, image, promo flag and view statistics. Every field is fixed at
 * construction except vodStatistics, whose setter lets statistics be attached or replaced after
 * the object is built.
 */
package com.brimetec.domain.model;

import com.ixdezo.android.domain.model.menu.service.DurationUnit;

import com.ixdezo.android.domain.model.menu.service.Price;
import com.ixdezo.android.domain.model.menu.service.VodStatistics;

public final class SuggestionData {
    /**
     * discountPrice is kept separately from price, and nothing here checks that it is lower or
     * non-null.
     */
    private final Price discountPrice;
    private final String description;
    private final DurationUnit durationUnit;
    private final String fullDescription;
    private final String image;
    private final boolean isPromo;
    private final String orderId;
    private final String productName;
    private final Price price;
    private final String subLine;
    /**
     * This is the only non-final field, so every holder of a shared reference sees a change made
     * through setVodStatistics.
     */
    private VodStatistics vodStatistics;

    /**
     * The argument order differs from the field declaration order: price comes before
     * discountPrice, and vodStatistics comes before image and isPromo. Positional callers must
     * follow this constructor, not the field list.
     */
    public SuggestionData(String orderId, String productName, Price price, Price discountPrice, String subLine, String description, String fullDescription, DurationUnit durationUnit, VodStatistics vodStatistics, String image, boolean isPromo) {
        this.orderId = orderId;
        this.productName = productName;
        this.price = price;
        this.discountPrice = discountPrice;
        this.subLine = subLine;
        this.description = description;
        this.fullDescription = fullDescription;
        this.durationUnit = durationUnit;
        this.vodStatistics = vodStatistics;
        this.image = image;
        this.isPromo = isPromo;
    }

    public final Price getDiscountPrice() {
        return this.discountPrice;
    }

    public final Price getPrice() {
        return this.price;
    }

    public final VodStatistics getVodStatistics() {
        return this.vodStatistics;
    }

    public final void setVodStatistics(VodStatistics vodStatistics) {
        this.vodStatistics = vodStatistics;
    }

    public final String getDescription() {
        return this.description;
    }

    public final DurationUnit getDurationUnit() {
        return this.durationUnit;
    }

    public final String getFullDescription() {
        return this.fullDescription;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getSubLine() {
        return this.subLine;
    }

    public final boolean isPromo() {
        return this.isPromo;
    }
}
