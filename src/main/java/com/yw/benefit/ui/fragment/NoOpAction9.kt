/*
 * Stores a private no-op function of type () -> Unit with no body.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction9: () -> Unit = { }
