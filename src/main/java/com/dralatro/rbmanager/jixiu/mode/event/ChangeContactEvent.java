package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * The address of an order was changed: its detail reloads.
 */
public class ChangeContactEvent {
}
