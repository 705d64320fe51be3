/*
 * Stores a private function value whose invocation does nothing and returns Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction29: () -> Unit = { }
