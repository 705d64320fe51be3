// Stand-in for GroMore (com.bytedance.msdk) v2: told when the mediation config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
