package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * An order changed so that its detail screen closes and the history reloads.
 */
public class FinishRepairDetailEvent {
}
