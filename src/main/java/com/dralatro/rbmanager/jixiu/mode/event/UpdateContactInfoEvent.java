package com.dralatro.rbmanager.jixiu.mode.event;

import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;

/**
 * The contact chosen (or just added) for the repair request.
 */
public class UpdateContactInfoEvent {
    private ContactListItem contactListItem;

    public UpdateContactInfoEvent(ContactListItem contactListItem) {
        this.contactListItem = contactListItem;
    }

    public ContactListItem getContactListItem() {
        return contactListItem;
    }
}
