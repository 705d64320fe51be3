/*
 * Gson type token capturing ArrayList<GatherCard> for deserializing generic lists.
 */
package com.yw.benefit.ui.activity

import com.google.gson.reflect.TypeToken
import com.yw.benefit.entity.common.GatherCard

internal class GatherCardListTypeToken : TypeToken<ArrayList<GatherCard>>()
