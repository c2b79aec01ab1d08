/*
 * Base class for rush countdowns: subclasses supply CountDownTimer's onTick and onFinish, and
 * start() then ticks until the given milliseconds run out.
 */
package com.garsarex.shoppingguide.util.timer;

import android.os.CountDownTimer;

/**
 * 抢购倒计时: counts down from the given milliseconds, ticking at the given interval.
 */
public abstract class RushCountDownTimer extends CountDownTimer {
    public RushCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
