/*
 * Holds a private lambda taking nothing, doing nothing, and yielding Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction4: () -> Unit = { }
