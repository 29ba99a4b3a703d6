package com.dralatro.event;

/**
 * Posted sticky when the account's binding changes, so the main screen learns it after it
 * registers.
 */
public class ForceBindEvent extends BaseEvent {
    public State state;

    public ForceBindEvent(State state) {
        this.state = state;
    }

    public enum State {
        NO_BIND,        // 账号没有绑定任何手表
        BIND,           // 已绑定
        SEND_REQUEST,   // 已发送绑定申请，等待管理员验证
        REFUSE          // 绑定申请被拒绝
    }
}
