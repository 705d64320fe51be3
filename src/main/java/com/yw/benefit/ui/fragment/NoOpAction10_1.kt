/*
 * Defines a private no-argument lambda whose body is empty, returning Unit.
 */
package com.yw.benefit.ui.fragment

private val NoOpAction10_1: () -> Unit = { }
