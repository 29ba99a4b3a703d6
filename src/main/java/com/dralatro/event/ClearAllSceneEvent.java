/*
 * Event giving the reason all scenes are cleared, which is USER_LOGOUT unless a type is passed.
 */
package com.dralatro.event;

public class ClearAllSceneEvent {

    Type type = Type.USER_LOGOUT;

    /**
     * The enum is package-private, so only classes in this package can name a type for the second
     * constructor.
     */
    enum Type {
        FORCE_LOGOUT,       ///< 用户在其他设备登录，被挤
        USER_LOGOUT,        ///< 用户退出
        BE_UNBIND,          ///< 本设备解绑了
        WATCH_FACTORY_RECOVERY,  ///< 工厂恢复
    }

    public ClearAllSceneEvent() {
    }

    public ClearAllSceneEvent(Type type) {
        this.type = type;
    }
}
