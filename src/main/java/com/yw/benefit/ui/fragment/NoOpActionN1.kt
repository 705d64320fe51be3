/*
 * Keeps a private function value that returns Unit without any side effects.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionN1: () -> Unit = { }
