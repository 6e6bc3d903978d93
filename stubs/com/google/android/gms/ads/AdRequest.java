// Stand-in for the ad service's request: it holds nothing and is never sent.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Builds an empty request; the real builder also carries targeting such as keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
