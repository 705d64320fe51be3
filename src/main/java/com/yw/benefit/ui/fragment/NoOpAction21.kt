/*
 * Defines a private action that performs no work whenever it is called.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction21: () -> Unit = { }
