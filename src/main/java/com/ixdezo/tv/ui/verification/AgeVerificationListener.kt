package com.ixdezo.tv.ui.verification

/**
 * Who a catfish banner (the age-verification and promo strips) reports to; the router hands it to
 * the banner it shows and takes it away from the one it replaces.
 */
interface AgeVerificationListener
