/*
 * Holds a private empty lambda; calling it changes no state anywhere.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction24: () -> Unit = { }
