// Stand-in for the ad SDK's ad listener (no ad network here): onAdClosed() is called when an ad
// closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public abstract void onAdClosed();
}
