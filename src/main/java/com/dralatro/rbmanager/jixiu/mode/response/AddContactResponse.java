package com.dralatro.rbmanager.jixiu.mode.response;

import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;

/**
 * Answer to adding or editing a contact: the contact as saved.
 */
public class AddContactResponse extends JixiuResponse {
    private ContactListItem data;

    public ContactListItem getData() {
        return data;
    }
}
