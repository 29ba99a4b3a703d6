package com.dralatro.model;

/**
 * Result of an address lookup, tagged with the kind of request it answers.
 */
public class GetBaiduLocationEvent {

    /**
     * Defaults to success, so a failed lookup must call setSuc(false).
     */
    boolean isSuc = true;
    String address;
    String nearByPoi;
    String detailAddress;
    Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getNearByPoi() {
        return nearByPoi;
    }

    public void setNearByPoi(String nearByPoi) {
        this.nearByPoi = nearByPoi;
    }

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * Tells receivers which request this result belongs to.
     */
    public enum Type {
        SOS_LOCATION, NORMAL_LOCATION, SEARCH_POI,WATCH_LOCATION,FENCE_LOCATION;
    }
}
