package com.dralatro.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 早晚听设置 (the device's zwtData): the chosen book and page, and the listening times, as
 * {"book":{"id","name","cover","pagenum"},"times":[{"name","time","repeat","enabled"}, ...]}.
 * times is kept as the JSON text of that array.
 */
public class ZWT {
    public int bookId = -1;
    public String bookName = "";
    public String bookCover = "";
    public String pageNum = "";
    public String times = "";

    /**
     * Empty or unparsable text leaves the defaults.
     */
    public ZWT(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject book = object.optJSONObject("book");
            if (book != null) {
                bookId = book.optInt("id", -1);
                bookName = book.optString("name");
                bookCover = book.optString("cover");
                pageNum = book.optString("pagenum");
            }
            JSONArray array = object.optJSONArray("times");
            times = array != null ? array.toString() : "";
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new list parsed from times on each call; an unparsable times gives an empty list.
     */
    public List<ZWTItemTime> getTimeItems() {
        List<ZWTItemTime> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(times);
            for (int i = 0; i < array.length(); i++) {
                list.add(new ZWTItemTime(array.optJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            JSONObject book = new JSONObject();
            book.put("id", bookId);
            book.put("name", bookName);
            book.put("cover", bookCover);
            book.put("pagenum", pageNum);
            object.put("book", book);
            object.put("times", new JSONArray(times));
        } catch (JSONException e) {
            // An unparsable times leaves only the book.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 一个收听时间：名称、"H:mm" 时间、周一开头的重复掩码和开关
     */
    public static class ZWTItemTime {
        public String name;
        public String time;
        public String repeat;
        public boolean enabled;

        public ZWTItemTime(JSONObject object) {
            name = object.optString("name");
            time = object.optString("time");
            repeat = object.optString("repeat", "1111100");
            enabled = object.optBoolean("enabled");
        }

        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("name", name);
                object.put("time", time);
                object.put("repeat", repeat);
                object.put("enabled", enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }
}
