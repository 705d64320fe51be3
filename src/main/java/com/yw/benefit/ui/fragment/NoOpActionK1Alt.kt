/*
 * Stores a private empty lambda, behaving the same as NoOpActionK1 when invoked.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionK1Alt: () -> Unit = { }
