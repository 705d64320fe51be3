/*
 * Stores a private no-op action; invoking it leaves all state unchanged.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionR1: () -> Unit = { }
