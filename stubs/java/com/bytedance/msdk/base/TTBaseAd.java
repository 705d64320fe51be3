// Stand-in for GroMore (com.bytedance.msdk) v2: the network-level ad behind a mediated ad (type only).
package com.bytedance.msdk.base;

public class TTBaseAd {
}
