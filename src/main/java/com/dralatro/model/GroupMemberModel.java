/*
 * Plain holder of a contact id and a remark name, both null until their setters are called; no
 * checks are done on either value.
 */
package com.dralatro.model;

public class GroupMemberModel {

    private String remarkName;
    private String contactsId;

    public String getContactsId() {
        return contactsId;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
