/*
 * Keeps a private no-op callback taking no arguments and returning Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction22: () -> Unit = { }
