/*
 * A plain enum of five constants, with no fields or behaviour.
 */
package com.ixdezo.android.domain.model.menu.service;

public enum ProductType {
    SVOD,
    TVOD,
    EST,
    AVOD,
    FREE
}
