// Stand-in for MobSDK (com.mob.MobSDK): the share SDK's privacy-consent switch; nothing is sent.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
