/*
 * Identifies a pending message by command and serial and serves as the key of MsgManager's task
 * map. equals requires both fields to be non-null on both objects, so a key with a null field
 * equals nothing, itself included; hashCode hashes serial followed by cmd.
 */
package com.dralatro.task;

public class MsgKey {
    public MsgKey(String cmd, String serial) {
        super();
        this.cmd = cmd;
        this.serial = serial;
    }

    private String serial;

    private String cmd;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MsgKey) {
            MsgKey m = (MsgKey) o;
            if (this.cmd != null && this.serial != null && m.getCmd() != null
                    && m.getSerial() != null) {
                if (this.cmd.equals(m.getCmd())
                        && this.serial.equals(m.getSerial())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return String.valueOf(this.serial + this.cmd).hashCode();
    }
}
