/*
 * Event saying whether a contact avatar or a device avatar changed.
 */
package com.dralatro.event;

public class UpdateAvatarEvent extends BaseEvent {
    public enum Type {
        CONTACT_AVATAR,
        DEVICE_AVATAR
    }

    public Type type;

    public UpdateAvatarEvent(Type type) {
        this.type = type;
    }
}
