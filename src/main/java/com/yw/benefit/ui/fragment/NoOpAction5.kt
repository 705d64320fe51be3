/*
 * Defines a private empty action; each call simply returns Unit immediately.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction5: () -> Unit = { }
