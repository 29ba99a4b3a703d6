/*
 * Receives the confirm action of the dialog shown when the iccid-state request fails, and defers
 * to MyDialogCallback's confirm.
 */
package com.dralatro.smartwatch.newui.fragment;

import com.dralatro.dialog.MyDialogCallback;

class IotStateDialogCallback extends MyDialogCallback {
    final IotStateCallback parent;

    IotStateDialogCallback(IotStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void confirm() {
        super.confirm();
    }
}
