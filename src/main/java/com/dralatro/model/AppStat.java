/*
 * Holds usage statistics for one app: its package, its use time and its icon sources. It fills a
 * display name and a drawable icon from two hard-coded maps keyed by package name or feature key,
 * with fallbacks for unknown keys. The constructor builds the maps, and setIcon and setName
 * rebuild them if they are missing before looking up the key.
 */
package com.dralatro.model;

import com.dralatro.smartwatch.R;

import java.util.HashMap;
import java.util.Map;

public class AppStat {
  public String name;
  public String pkgName;
  public int useTime;
  public String iconUrl;
  public String localIconUrl;
  public int icon;

  /**
   * The two maps do not share the same keys: "com.dralatro.findfriend" has only a name, and
   * "shake" and "voiceAssitant" have only an icon.
   */
  private Map<String, String> names;
  private Map<String, Integer> icons;

  public AppStat() {
    initLocalData();
  }

  /**
   * Replaces both maps each time it runs; several keys can share one value, as the two
   * voice-assistant packages share a name.
   */
  private void initLocalData() {
    names = new HashMap<>();
    names.put("com.dralatro.videocall", "视频通话");
    names.put("com.dralatro.wordstudy", "背单词");
    names.put("zwting", "早晚听");
    names.put("wordeveryday", "每日一词");
    names.put("miniVideo", "小视频");
    names.put("com.dralatro.findfriend", "找朋友");
    names.put("com.dralatro.watchappshop", "应用商城");
    names.put("friendGroupChat", "好友群聊");
    names.put("com.android.mms", "短信");
    names.put("com.dralatro.pedometer", "计步");
    names.put("com.dralatro.watch.speech", "语音助手");
    names.put("com.baidu.voicesearch", "语音助手");
    names.put("com.dralatro.moments", "好友圈");
    names.put("com.dralatro.wearlauncher", "主界面");
    names.put("com.android.dialer","电话");
    names.put("com.android.settings", "设置");

    this.icons = new HashMap<>();
    icons.put("com.dralatro.videocall", R.drawable.video_call_icon);
    icons.put("com.dralatro.wordstudy", R.drawable.word_icon);
    icons.put("miniVideo", R.drawable.video_record_icon);
    icons.put("shake", R.drawable.find_friend_icon);
    icons.put("friendGroupChat", R.drawable.friend_group_icon);
    icons.put("com.dralatro.watchappshop", R.drawable.watch_app_store_icon);
    icons.put("com.android.mms", R.drawable.sms_icon);
    icons.put("com.dralatro.pedometer", R.drawable.step_icon);
    icons.put("voiceAssitant", R.drawable.smart_icon);
    icons.put("com.dralatro.moments", R.drawable.group_icon);
    icons.put("zwting", R.drawable.zwt_icon);
    icons.put("wordeveryday", R.drawable.word_study_icon);
    icons.put("com.dralatro.wearlauncher",R.drawable.default_app_icon);
    icons.put("com.android.dialer",R.drawable.dialer_icon);
    icons.put("com.android.settings",R.drawable.default_app_icon);
  }

  /**
   * Looks up the given key, which may differ from the pkgName field, and falls back to
   * default_app_icon; an unknown key such as "x.y" gives the default.
   */
  public void setIcon(String pkgName) {
    try {
      if (icons == null) {
        initLocalData();
      }
      if (icons != null && icons.containsKey(pkgName)) {
        icon = icons.get(pkgName);
      } else {
        icon = R.drawable.default_app_icon;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * An unknown key becomes the name itself, for example "com.foo" shows as "com.foo"; the pkgName
   * field is not changed.
   */
  public void setName(String pkgName) {
    try {
      if (names == null) {
        initLocalData();
      }
      if (names != null && names.containsKey(pkgName)) {
        name = names.get(pkgName);
      } else {
        name = pkgName;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * The "icon" label prints iconUrl, not the int icon resource.
   */
  @Override
  public String toString() {
    return "name = " + name
        + "\npkgName = " + pkgName
        + "\ntime = " + useTime
        + "\nicon = " + iconUrl
        + "\n local = " + localIconUrl;
  }
}
