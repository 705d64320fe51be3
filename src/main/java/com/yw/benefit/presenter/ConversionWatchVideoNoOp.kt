/*
 * Shared do-nothing handler for a single VideoRewardToast value on the conversion path.
 */
package com.yw.benefit.presenter

import com.yw.benefit.entity.common.VideoRewardToast

internal object ConversionWatchVideoNoOp : (VideoRewardToast) -> Unit {
    /**
     * Does nothing with the VideoRewardToast it receives; the value is dropped.
     */
    override fun invoke(it: VideoRewardToast) {
    }
}
