/*
 * Holds a private lambda with an empty body that only returns Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction17: () -> Unit = { }
