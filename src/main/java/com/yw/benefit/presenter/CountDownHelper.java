/*
 * Wraps Android CountDownTimer and forwards each tick and the finish to a listener interface, so
 * users need not subclass the timer.
 */
package com.yw.benefit.presenter;

import android.os.CountDownTimer;

public class CountDownHelper extends CountDownTimer{

    private TickListener listener;
    public interface TickListener{
        void onTick2(long millisUntilFinished);
        void onFinished();
    }

    /**
     * Both times are in milliseconds, as in CountDownTimer. For example, 10000 and 1000 tick about
     * once a second for ten seconds. The listener may be null, in which case the timer runs
     * without reporting.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished 表示剩余的时间
        if(listener!=null){
            listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if(listener!=null){
            listener.onFinished();
        }
    }
}
