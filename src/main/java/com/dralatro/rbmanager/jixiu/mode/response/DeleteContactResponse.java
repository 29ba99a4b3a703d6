package com.dralatro.rbmanager.jixiu.mode.response;

/**
 * Answer to deleting a contact.
 */
public class DeleteContactResponse extends JixiuResponse {
}
