/* Stand-in for the ad network's SDK: what the app calls; every ad loads. */
package com.facebook.ads;

public interface Ad {
}
