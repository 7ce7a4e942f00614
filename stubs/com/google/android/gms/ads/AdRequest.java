// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /**
         * The tag is dropped in this stub, unlike the SDK, whose builder keeps it for the request.
         */
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        /** The stand-in serves no ads, so a network's extras change nothing. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
