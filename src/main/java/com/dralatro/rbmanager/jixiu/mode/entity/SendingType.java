package com.dralatro.rbmanager.jixiu.mode.entity;

/**
 * A single-choice option (sending type, invoice type); its text comes from its position.
 */
public class SendingType {
    private boolean isSelect;

    public SendingType(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
