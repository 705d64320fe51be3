// Stand-in for GroMore (com.bytedance.msdk) v2: the dislike dialog of a native ad (type only).
package com.bytedance.msdk.api.v2;

public interface GMAdDislike {
}
