// Stand-in for the ad SDK's ad listener (no ad network here): a() is called when an ad closes.
package com.google.android.gms.ads;

public abstract class a_2 {

    public abstract void a();
}
