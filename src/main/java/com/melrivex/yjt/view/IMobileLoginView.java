package com.melrivex.yjt.view;

/**
 * Countdown callbacks; reset() follows once remaining time reaches zero.
 */
public interface IMobileLoginView  {

    /**
     * 更新剩余时间
     * @param time
     */
    void updateTime(int time);

    /**
     * 更新时间剩余为0秒时重置显示
     */
    void reset();


}
