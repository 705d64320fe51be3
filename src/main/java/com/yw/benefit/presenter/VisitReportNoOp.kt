/*
 * Shared do-nothing handler for a single value of any type on the visit report path.
 */
package com.yw.benefit.presenter

internal object VisitReportNoOp : (Any) -> Unit {
    /**
     * Accepts a value of any type and does nothing with it.
     */
    override fun invoke(it: Any) {
    }
}
