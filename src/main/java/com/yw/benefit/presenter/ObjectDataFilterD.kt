/*
 * Returns false for each JsonData response, ignoring whatever payload it carries.
 */
package com.yw.benefit.presenter

import com.yw.benefit.netreq.load.JsonData

object ObjectDataFilterD: (JsonData<Any>)->Boolean {
    override fun invoke(it: JsonData<Any>): Boolean { return false }
}
