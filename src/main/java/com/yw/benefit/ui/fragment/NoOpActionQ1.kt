/*
 * Holds a private lambda that accepts nothing and returns Unit without work.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionQ1: () -> Unit = { }
