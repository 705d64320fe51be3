/*
 * Keeps a private action whose empty body makes every invocation a no-op.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionH1: () -> Unit = { }
