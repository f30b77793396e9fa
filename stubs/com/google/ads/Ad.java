// Stand-in for the old AdMob SDK's Ad (an ad service, not served): what a loaded ad is.
package com.google.ads;

public interface Ad {
}
