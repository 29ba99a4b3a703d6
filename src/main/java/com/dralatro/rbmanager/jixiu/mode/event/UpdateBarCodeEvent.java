package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * A code read by BarCodeActivity.
 */
public class UpdateBarCodeEvent {
    private String barCode;

    public UpdateBarCodeEvent(String barCode) {
        this.barCode = barCode;
    }

    public String getBarCode() {
        return barCode;
    }
}
