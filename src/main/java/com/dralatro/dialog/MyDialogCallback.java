/*
 * No-op implementation of every DialogCallback method, so callers can subclass it and override
 * only the events they need.
 */
package com.dralatro.dialog;

public class MyDialogCallback implements DialogCallback {

    @Override
    public void confirm() {
        
    }

    @Override
    public void confirm(String textEdit) {

    }

    @Override
    public void cancel() {
        
    }

    @Override
    public void takePhoto() {
        
    }

    @Override
    public void takeAlbum() {
        
    }

    @Override
    public void back() {

    }

}
