/*
 * Events a dialog reports to its owner: confirm, cancel, photo, album and back.
 */
package com.dralatro.dialog;

public interface DialogCallback {
    
    public void confirm();
    public void confirm(String textEdit);
    public void cancel();
    public void takePhoto();
    public void takeAlbum();

    public void back();
    
}
