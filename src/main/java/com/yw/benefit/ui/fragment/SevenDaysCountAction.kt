/*
 * Calls CommonInfo.onSevenDays() and reads its size; the lambda still returns Unit.
 */
package com.yw.benefit.ui.fragment

import com.yw.benefit.utils.CommonInfo

private val SevenDaysCountAction: () -> Unit = { CommonInfo.onSevenDays().size }
