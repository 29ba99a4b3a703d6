/* Stand-in for the Tencent QQ Open SDK (not served by the registry): receives the answer to a
   sign-in or share. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
