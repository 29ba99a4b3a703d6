package com.dralatro.util;

import com.dralatro.smartwatch.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情: the emotion sets of the watch families, name -> picture. Type 1 (older watches) and type 2
 * (W7 and later) use the "/NN" names, type 3 (XiaoXun watches) the "Rabbit_NN" names; both forms
 * are what StringUtil.isEmotionMsg recognises. The name is what a chat message carries.
 */
public class EmotionUtils {

    public static final int EMOTION_TYPE_NORMAL = 1;
    public static final int EMOTION_TYPE_W7 = 2;
    public static final int EMOTION_TYPE_RABBIT = 3;

    private static final Map<String, Integer> NORMAL_MAP = new LinkedHashMap<>();
    private static final Map<String, Integer> RABBIT_MAP = new LinkedHashMap<>();

    static {
        int[] normal = {R.drawable.emotion_01, R.drawable.emotion_02, R.drawable.emotion_03, R.drawable.emotion_04,
                R.drawable.emotion_05, R.drawable.emotion_06, R.drawable.emotion_07, R.drawable.emotion_08};
        int[] rabbit = {R.drawable.emotion_rabbit_01, R.drawable.emotion_rabbit_02, R.drawable.emotion_rabbit_03,
                R.drawable.emotion_rabbit_04, R.drawable.emotion_rabbit_05, R.drawable.emotion_rabbit_06,
                R.drawable.emotion_rabbit_07, R.drawable.emotion_rabbit_08};
        for (int i = 0; i < normal.length; i++) {
            NORMAL_MAP.put(String.format("/%02d", i + 1), normal[i]);
            RABBIT_MAP.put(String.format("Rabbit_%02d", i + 1), rabbit[i]);
        }
    }

    /** The set of one watch family, in display order. */
    public static Map<String, Integer> getEmojiMap(int emotionMapType) {
        return Collections.unmodifiableMap(emotionMapType == EMOTION_TYPE_RABBIT ? RABBIT_MAP : NORMAL_MAP);
    }

    /** The picture of name in that set, or -1 when the set has no such emotion. */
    public static int getImgByName(int emotionMapType, String imgName) {
        Integer id = getEmojiMap(emotionMapType).get(imgName);
        return id == null ? -1 : id;
    }

    /**
     * The icon of a "/common_xxx" message: the drawable named common_xxx, or -1 when the app has
     * none.
     */
    public static int getNormalIconByName(String name) {
        if (name == null || !name.startsWith("/")) {
            return -1;
        }
        try {
            return R.drawable.class.getField(name.substring(1)).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }
}
