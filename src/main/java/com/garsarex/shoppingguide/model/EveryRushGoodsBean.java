/*
 * A timed sale goods. The server fields arrive with the goods data, and the three fields with
 * setters hold what the list shows for the round tag and countdown.
 */
package com.garsarex.shoppingguide.model;

/**
 * 每日半价-限时抢 商品
 */
public class EveryRushGoodsBean extends GoodsBean {
    private String start_time;
    private int qiang_sort;
    private long server_time;
    private String rushRoundTag;
    /**
     * 0 shows start_time instead of a countdown; any other value shows countTime.
     */
    private int countTag;
    /**
     * Remaining seconds, shown as hh:mm:ss while above zero.
     */
    private long countTime;

    public String getStart_time() {
        return start_time;
    }

    public int getQiang_sort() {
        return qiang_sort;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
