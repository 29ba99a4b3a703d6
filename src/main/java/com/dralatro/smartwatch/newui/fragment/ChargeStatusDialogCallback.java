/*
 * Receives the confirm action of the dialog shown when the charge-status request fails, and defers
 * to MyDialogCallback's confirm.
 */
package com.dralatro.smartwatch.newui.fragment;

import com.dralatro.dialog.MyDialogCallback;

class ChargeStatusDialogCallback extends MyDialogCallback {
    final ChargeStatusCallback parent;

    ChargeStatusDialogCallback(ChargeStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void confirm() {
        super.confirm();
    }
}
