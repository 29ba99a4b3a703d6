package com.dralatro.event;

/**
 * 手表应用状态更新
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AppStateUpdateEvent extends BaseEvent {
}
