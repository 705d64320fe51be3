/*
 * Keeps an empty private callback; invoking it has no effect at all.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction11_1: () -> Unit = { }
