package com.dralatro.model;

import java.io.Serializable;

/**
 * One picture of the full-screen viewer: the message id, the big image and its thumbnail, and the
 * screen rect (x, y, w, h) of the tapped thumbnail, 0 when unknown.
 */
public class ShowListImageModel implements Serializable {
    public int id;
    public String imageUrl;
    public String thumbUrl;
    public int x;
    public int y;
    public int w;
    public int h;
}
