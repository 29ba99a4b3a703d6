/*
 * Keeps chat messages in static memory, both as one list in arrival order and grouped per
 * conversation. addMessage appends to both views, and removeMessages and clear empty them
 * together. A conversation key is the user id for a type-0 item and the group id for any other
 * type. The lists are static and shared, and no method synchronizes access to them.
 */
package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCData;

import android.text.TextUtils;

import com.juphoon.cloud.JCMessageChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于保存所有的聊天数据
 */

public class JCMessageData {

    /**
     * Every stored item in insertion order; the same objects also appear in the per-key lists of
     * mapMessages.
     */
    private static List<JCMessageChannelItem> listMessages = new ArrayList<>();
    private static Map<String, List<JCMessageChannelItem>> mapMessages = new HashMap<>();

    public static List<JCMessageChannelItem> getTotalMessages() {
        return listMessages;
    }

    public static void addMessage(JCMessageChannelItem item) {
        listMessages.add(item);
        // 类型 0 为单聊，按用户 id 归类；否则按群组 id 归类
        String key = (item.getType() == 0) ? item.getUserId() : item.getGroupId();
        List<JCMessageChannelItem> list;
        if (mapMessages.containsKey(key)) {
            list = mapMessages.get(key);
        } else {
            list = new ArrayList<>();
            mapMessages.put(key, list);
        }
        list.add(item);
    }

    /**
     * Returns the live list, so callers see later additions. An unknown key gets a new empty list
     * stored under it, so even a lookup leaves an entry behind.
     */
    public static List<JCMessageChannelItem> getMessages(String userId) {
        if (mapMessages.containsKey(userId)) {
            return mapMessages.get(userId);
        }
        List<JCMessageChannelItem> list = new ArrayList<>();
        mapMessages.put(userId, list);
        return list;
    }

    public static void removeMessages(String userId) {
        mapMessages.remove(userId);
        // The index advances only when nothing was removed, because a removal shifts the next item
        // into slot i.
        for (int i = 0; i < listMessages.size();) {
            JCMessageChannelItem itemMessage = listMessages.get(i);
            String userIdMessage = (itemMessage.getType() == 0) ? itemMessage.getUserId() : itemMessage.getGroupId();
            if (TextUtils.equals(userIdMessage, userId)) {
                listMessages.remove(i);
            } else {
                i ++;
            }
        }
    }

    public static void clear() {
        mapMessages.clear();
        listMessages.clear();
    }

}
