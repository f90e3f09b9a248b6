// Stand-in for Google's consent library (com.google.android.ads.consent:consent-library is not
// served): the consent choices that the app stores.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED
}
