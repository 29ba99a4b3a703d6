/*
 * Callbacks for a changed conversation and for resending the message at a given list position.
 */
package com.dralatro.smartwatch.chat;

import com.dralatro.model.AllMessageModel;

public interface ChatSceneListener {

    void onUpdateConversation(AllMessageModel model);

    void onResendMessage(int position, AllMessageModel model);
}
