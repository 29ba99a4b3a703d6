/*
 * Holds a pushed message's title and content, both null until assigned directly.
 */
package com.dralatro.event;

public class ServerPushMsgEvent extends BaseEvent {

    public String title;

    public String content;
}
