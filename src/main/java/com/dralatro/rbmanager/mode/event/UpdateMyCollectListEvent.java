/*
 * Event object carrying the id of one article, given at construction and readable through the
 * getter.
 */
package com.dralatro.rbmanager.mode.event;

public class UpdateMyCollectListEvent {
    private int articalId;

    public UpdateMyCollectListEvent(int articalId) {
        this.articalId = articalId;
    }

    public int getArticalId() {
        return articalId;
    }

    public void setArticalId(int articalId) {
        this.articalId = articalId;
    }
}
