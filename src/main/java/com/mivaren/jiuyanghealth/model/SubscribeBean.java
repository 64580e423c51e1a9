/*
 * Pairs a subscription match id with a WorkDetailBean and a direction string, all private with
 * getters and setters. subscribeMatchId is a primitive long, so it reads 0 until set, while the
 * other two read null.
 */
package com.mivaren.jiuyanghealth.model;

public class SubscribeBean {
    private long subscribeMatchId;
    private WorkDetailBean partJob;
    private String direction;

    public WorkDetailBean getPartJob() {
        return partJob;
    }

    public void setPartJob(WorkDetailBean partJob) {
        this.partJob = partJob;
    }

    public long getSubscribeMatchId() {
        return subscribeMatchId;
    }

    public void setSubscribeMatchId(long subscribeMatchId) {
        this.subscribeMatchId = subscribeMatchId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
