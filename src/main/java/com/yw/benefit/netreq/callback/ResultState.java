/*
 * Outcome codes for a request: unknown, success, failure, no network, or service error.
 */
package com.yw.benefit.netreq.callback;

public enum ResultState {
    STATE_UNKNOWN,
    STATE_SUCCESS,
    STATE_FAIL,
    STATE_NO_NET,
    STATE_SERVICE_ERROR,
}
