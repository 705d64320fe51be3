/*
 * Defines a private do-nothing action with no parameters and an empty body.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction32: () -> Unit = { }
