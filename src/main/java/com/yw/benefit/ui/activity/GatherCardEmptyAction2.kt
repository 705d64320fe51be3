package com.yw.benefit.ui.activity

/**
 * Singleton no-op callback for places that require a () -> Unit.
 */
internal object GatherCardEmptyAction2 : () -> Unit {
    override fun invoke() = Unit
}
