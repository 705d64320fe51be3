/*
 * Provides an RBannerView.BannerListener that overrides nothing, so only the interface defaults
 * run.
 */
package com.yw.benefit.ui.fragment

import com.yw.benefit.widget.RBannerView

private val BannerListenerImpl: RBannerView.BannerListener = object : RBannerView.BannerListener {
    }
