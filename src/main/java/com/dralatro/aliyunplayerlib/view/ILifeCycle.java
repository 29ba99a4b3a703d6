package com.dralatro.aliyunplayerlib.view;

/**
 * The calls a player view needs from its screen: onInit once its controller views are set, then
 * the screen's own onResume, onPause and onDestroy.
 */
public interface ILifeCycle {
    void onInit();

    void onResume();

    void onPause();

    void onDestroy();
}
