package com.dralatro.util;

/**
 * 常量。The codes are stored in the database (AllMessageModel.messageType), so they must not
 * change once released.
 */
public class Constant {

    /** 消息类型, derived from the message group by StringUtil.convertMsgType. */
    public enum MessageType {
        SYSTEM(1), POWER(2), FRIEND(3), BLUETOOTH(4), FENCE(5), CAPTURE(6), SMS(7), SOS(8),
        S0LOST(9), CALLRECORD(10), BROADCAST(11), GUARD(12), SOSMS(13), LINK(14), COMPLETE_INFO(15),
        USER_CHAT(16), DEVICE_CHAT(17), GROUP_CHAT(18);

        private final int code;

        MessageType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 联系人类型, told apart by the id's first letter: "D" device, "M" mobile, "U" user. */
    public enum ContactsType {
        DEVICE(0), MOBILE(1), USER(2);

        private final int code;

        ContactsType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 视频通话方向 */
    public enum VideoCallType {
        INCOMING, OUTGOING
    }
}
