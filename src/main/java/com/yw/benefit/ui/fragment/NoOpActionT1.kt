/*
 * Defines a private callback with an empty body returning only Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionT1: () -> Unit = { }
