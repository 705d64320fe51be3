package com.yw.benefit.ui.activity

import com.google.gson.reflect.TypeToken
import com.yw.benefit.entity.common.GatherCard

/**
 * Captures the same ArrayList<GatherCard> type as GatherCardListTypeToken, for Gson
 * deserialization.
 */
internal class GatherCardListTypeToken2 : TypeToken<ArrayList<GatherCard>>()
