// Stand-in for the ad service's entry point: it only keeps the configuration it is given.
package com.google.android.gms.ads;

public class MobileAds {

    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /**
     * Only stores the configuration, which nothing reads; the real SDK applies it to later ad
     * requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
