package com.dralatro.widget.emotionkeyboardview;

import android.view.MotionEvent;
import android.view.View;

/**
 * What the emotion keyboard (EmotionMainFragment) asks of the chat screen that hosts it.
 */
public interface EmotionKeyboardListener {

    void onShowInputMethod();

    void onHideInputMethod();

    void onShowEmotionKeyboard();

    void onShowRecordLayout();

    /** Scroll the message list to its end, now that the keyboard area has changed. */
    void onListViewSmooth();

    void onSendTextMsg(String content);

    /** Touches of the hold-to-talk button, with the view that shows the recording. */
    void onTouchRecordEvent(View v, MotionEvent event, View voiceProgress);
}
