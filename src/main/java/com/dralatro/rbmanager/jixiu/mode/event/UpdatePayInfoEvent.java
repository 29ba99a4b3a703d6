package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * A payment finished (whatever its outcome): the order detail reloads.
 */
public class UpdatePayInfoEvent {
}
