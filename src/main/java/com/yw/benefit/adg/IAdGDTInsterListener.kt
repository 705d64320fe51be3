/*
 * Callback contract; only onGDTInsterShow has an empty default body.
 */
package com.yw.benefit.adg

interface IAdGDTInsterListener {
    fun onGDTInsterClicked()
    fun onGDTInsterClose()
    fun onGDTInsterShow(){}
    fun onNoGDTInster()
}
