/*
 * Subclasses Gson's TypeToken so ArrayList<PlayAreaInfo> keeps its element type despite erasure.
 */
package com.yw.benefit.ui.fragment

import com.google.gson.reflect.TypeToken
import com.yw.benefit.entity.common.PlayAreaInfo

internal class PlayAreaListType : TypeToken<ArrayList<PlayAreaInfo>>()
