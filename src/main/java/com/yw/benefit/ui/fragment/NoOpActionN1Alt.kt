/*
 * Defines a private empty callback, matching NoOpActionN1 in what each call does.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionN1Alt: () -> Unit = { }
