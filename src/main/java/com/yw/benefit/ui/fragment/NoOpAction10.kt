/*
 * Holds a private action that takes nothing and does nothing when invoked.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction10: () -> Unit = { }
