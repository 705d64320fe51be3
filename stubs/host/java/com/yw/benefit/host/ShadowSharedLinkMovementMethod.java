/*
 * Part of the host (Robolectric plays the device): on Android, LinkMovementMethod.getInstance()
 * returns one shared instance; Robolectric's own shadow makes a new one on each call, so a view
 * that sets it from setText (widget/RSpannableTextView) would recurse without end. This shadow
 * gives back the shared instance, as Android does.
 */
package com.yw.benefit.host;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LinkMovementMethod.class)
public class ShadowSharedLinkMovementMethod {
    private static MovementMethod instance;

    @Implementation
    protected static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementMethod();
        }
        return instance;
    }
}
