/*
 * Holds a private no-argument action whose body is empty, so calls do nothing.
 */
package com.yw.benefit.ui.fragment

private val NoOpActionL1Alt: () -> Unit = { }
