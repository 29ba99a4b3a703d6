package com.dralatro.rbmanager.jixiu.mode.response;

import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;

import java.util.List;

/**
 * The user's repair contacts.
 */
public class ContactListResponse extends JixiuResponse {
    private List<ContactListItem> data;

    public List<ContactListItem> getData() {
        return data;
    }
}
