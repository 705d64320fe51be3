/*
 * Holds a private do-nothing lambda, separate from NoOpActionH1 but behaving identically.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionH1Alt: () -> Unit = { }
