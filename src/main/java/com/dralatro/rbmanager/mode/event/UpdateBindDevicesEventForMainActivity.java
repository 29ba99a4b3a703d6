/*
 * Event object carrying one boolean update flag, set by the constructor and changeable later
 * through the setter.
 */
package com.dralatro.rbmanager.mode.event;

public class UpdateBindDevicesEventForMainActivity {
    private boolean isUpdate;

    public UpdateBindDevicesEventForMainActivity(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
