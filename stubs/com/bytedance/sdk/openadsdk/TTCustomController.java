// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// the app's answers to the SDK's privacy questions.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.Map;

public abstract class TTCustomController {
    /**
     * All methods are abstract here, while the real class gives each method a default.
     */
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseAndroidId();

    public abstract Map<String, Object> userPrivacyConfig();

    public abstract MediationPrivacyConfig getMediationPrivacyConfig();
}
