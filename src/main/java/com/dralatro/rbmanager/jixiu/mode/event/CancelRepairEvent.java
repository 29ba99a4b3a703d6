package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * An order was cancelled: screens showing the device or the history reload.
 */
public class CancelRepairEvent {
}
