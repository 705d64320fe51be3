/*
 * Keeps a private callback that ignores every call and returns only Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction35: () -> Unit = { }
