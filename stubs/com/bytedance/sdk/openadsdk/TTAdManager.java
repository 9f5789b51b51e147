// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
