/*
 * Defines a private callback with no parameters that performs no work at all.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionK1: () -> Unit = { }
