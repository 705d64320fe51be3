package com.yw.benefit.presenter

internal object BenefitPresenterLambda301 : (Boolean) -> Unit {
    /**
     * Does nothing with the Boolean it receives; the flag is dropped.
     */
    override fun invoke(it: Boolean) {
    }
}
