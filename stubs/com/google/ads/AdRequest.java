// Stand-in for the old AdMob SDK's AdRequest (an ad service, not served): an empty request and its error codes.
package com.google.ads;

public class AdRequest {
    /**
     * Only NO_FILL is defined here, while the SDK lists more error codes.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
