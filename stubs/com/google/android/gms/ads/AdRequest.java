// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
