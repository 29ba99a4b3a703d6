/*
 * Translates between Android drawable resource IDs for function icons, the matching normal icons,
 * and the Chinese display labels of the functions. It uses four static HashMaps that are filled
 * once in a static initializer. Function icon IDs, including separate IDs for a feature's closed
 * state, map to a normal icon ID. Display labels map to the open-state normal icon, and function
 * and normal icon IDs of either state map back to a label. The four public lookups only read these
 * maps, so no setup call is needed, and each returns -1 or an empty string instead of null for an
 * unknown key.
 */
package com.dralatro.util;

import com.dralatro.smartwatch.R;

import java.util.HashMap;
import java.util.Map;

public class FunctionResourceUtils {
    /**
     * Maps a function icon ID to a normal icon ID. Most closed-state function icons point to their
     * own closed-state normal icon here. getNormalIdByFunctionId bypasses the closed entries for
     * bluetooth and alarm, so those two closed values are never returned by that method.
     */
    private static Map<Integer,Integer> functionIds = new HashMap<>();
    /**
     * Maps a display label to a normal icon ID. Only open-state normal icons appear as values, so
     * a label cannot select a closed-state icon. Keys must stay unique, because a second put with
     * the same label silently replaces the first.
     */
    private static Map<String,Integer> functionNameIds = new HashMap<>();
    /**
     * Maps a function icon ID to its display label. An open icon and its closed variant share one
     * label, so the label alone cannot tell which state an ID was in.
     */
    private static Map<Integer,String> functionIdNames = new HashMap<>();
    /**
     * Maps a normal icon ID to its display label, mirroring functionIdNames on the normal side.
     * Every label in functionNameIds round-trips: the label gives a normal icon ID, and that ID's
     * entry here gives the same label back.
     */
    private static Map<Integer,String> normalFunctionIdNames = new HashMap<>();
    static {
        // Runs once when the class is first initialized, and the JVM completes that before any
        // static method reads the maps; nothing in the class writes to them afterwards. Each pair
        // stores a function icon ID as key and its normal icon ID as value. The _close keys stand
        // for a feature's closed state and are paired with the closed normal icon where one
        // exists.
        functionIds.put(R.drawable.function_add_book_icon,R.drawable.normal_add_book_icon);
        functionIds.put(R.drawable.function_app_control_icon,R.drawable.normal_app_control_icon);
        functionIds.put(R.drawable.function_app_store_icon,R.drawable.normal_app_store_icon);
        functionIds.put(R.drawable.function_body_icon,R.drawable.normal_body_icon);
        functionIds.put(R.drawable.function_capture_icon,R.drawable.normal_capture_icon);
        functionIds.put(R.drawable.function_class_forbid_icon,R.drawable.normal_class_forbid_icon);
        functionIds.put(R.drawable.function_class_forbid_icon_close,R.drawable.normal_class_forbid_close_icon);
        functionIds.put(R.drawable.function_class_icon,R.drawable.normal_class_icon);
        functionIds.put(R.drawable.function_contact_icon,R.drawable.normal_contact_icon);
        functionIds.put(R.drawable.function_dial_icon,R.drawable.normal_dial_icon);
        functionIds.put(R.drawable.function_dial_icon_close,R.drawable.normal_dial_close_icon);
        functionIds.put(R.drawable.function_factory_icon,R.drawable.normal_factory_icon);
        functionIds.put(R.drawable.function_feedback_icon,R.drawable.normal_feedback_icon);
        functionIds.put(R.drawable.function_forbid_shutdown_icon,R.drawable.normal_forbid_shutdown_icon);
        functionIds.put(R.drawable.function_forbid_shutdown_icon_close,R.drawable.normal_forbid_shutdown_close_icon);
        functionIds.put(R.drawable.function_huafei_icon,R.drawable.normal_huafei_icon);
        functionIds.put(R.drawable.function_jixiu_icon,R.drawable.normal_jixiu_icon);
        functionIds.put(R.drawable.function_limit_icon,R.drawable.normal_limit_icon);
        functionIds.put(R.drawable.function_limit_icon_close,R.drawable.normal_limit_close_icon);
        functionIds.put(R.drawable.function_listen_icon,R.drawable.normal_listen_icon);
        functionIds.put(R.drawable.function_lost_icon,R.drawable.normal_lost_icon);
        functionIds.put(R.drawable.function_lost_icon_close,R.drawable.normal_lost_close_icon);
        functionIds.put(R.drawable.function_sms_icon,R.drawable.normal_sms_icon);
        functionIds.put(R.drawable.function_sport_icon,R.drawable.normal_sport_icon);
        functionIds.put(R.drawable.function_stranger_icon,R.drawable.normal_stranger_icon);
        functionIds.put(R.drawable.function_stranger_icon_close,R.drawable.normal_stranger_close_icon);
        functionIds.put(R.drawable.function_unbind_icon,R.drawable.normal_unbind_icon);
        functionIds.put(R.drawable.function_unbind_icon_manager,R.drawable.normal_unbind_icon_manager);
        functionIds.put(R.drawable.function_volte_icon,R.drawable.normal_volte_icon);
        functionIds.put(R.drawable.function_volte_icon_close,R.drawable.normal_volte_close_icon);
        functionIds.put(R.drawable.function_wifi_icon,R.drawable.normal_wifi_icon);
        functionIds.put(R.drawable.function_zwt_icon,R.drawable.normal_zwt_icon);
        functionIds.put(R.drawable.function_save_mode_icon,R.drawable.normal_save_mode_icon);
        functionIds.put(R.drawable.function_save_mode_icon_close,R.drawable.normal_save_mode_icon_close);
        // This key uses the setting_ prefix instead of function_. getNormalIdByFunctionId still
        // finds it, because lookup uses the resource ID value, not the resource name.
        functionIds.put(R.drawable.setting_icon_reboot,R.drawable.normal_setting_icon_reboot);
        functionIds.put(R.drawable.function_bluetooth_icon,R.drawable.normal_bluetooth_icon);
        functionIds.put(R.drawable.function_bluetooth_icon_close,R.drawable.normal_bluetooth_icon_close);
        functionIds.put(R.drawable.function_alarm_icon,R.drawable.normal_alarm_icon);
        functionIds.put(R.drawable.function_alarm_icon_close,R.drawable.normal_alarm_icon_close);
        functionIds.put(R.drawable.function_app_record_icon,R.drawable.normal_app_record_icon);
        functionIds.put(R.drawable.function_alipay_icon,R.drawable.normal_alipay_icon);
        functionIds.put(R.drawable.xiaoxun_function_alipay_icon,R.drawable.xiaoxun_normal_alipay_icon);
        functionIds.put(R.drawable.function_cloud_gallery_icon,R.drawable.normal_cloud_gallery_icon);
        functionIds.put(R.drawable.function_shutdown_icon,R.drawable.normal_function_shutdown_icon);
        functionIds.put(R.drawable.function_shutdown_icon_close,R.drawable.normal_function_shutdown_icon_close);
        functionIds.put(R.drawable.function_sport_record_icon,R.drawable.normal_sport_record_icon);
        functionIds.put(R.drawable.function_sport_step_icon,R.drawable.normal_sport_step_icon);
        functionIds.put(R.drawable.function_schedule_icon,R.drawable.normal_schedule_icon);
        functionIds.put(R.drawable.function_time_mananger_icon,R.drawable.normal_time_mananger_icon);
        functionIds.put(R.drawable.function_flow_manager_icon,R.drawable.normal_flow_manager_icon);
        functionIds.put(R.drawable.function_setting_shut_down_icon,R.drawable.normal_setting_shut_down_icon);
        functionIds.put(R.drawable.function_jcjl,R.drawable.normal_function_jcjl);
        functionIds.put(R.drawable.function_jksh,R.drawable.normal_function_jksh);
        functionIds.put(R.drawable.function_tykt,R.drawable.normal_function_tykt);
        functionIds.put(R.drawable.function_ydjh,R.drawable.normal_function_ydjh);
        functionIds.put(R.drawable.function_ydzb,R.drawable.normal_function_ydzb);
        functionIds.put(R.drawable.function_zsb,R.drawable.normal_function_zsb);

        // Keys are the display labels. Only open-state normal icons are stored, so
        // getNormalIdByFunctionName returns the open icon even for features that have a closed
        // variant. For example, the alarm label gives normal_alarm_icon and never
        // normal_alarm_icon_close.
        functionNameIds.put("添加课本",R.drawable.normal_add_book_icon);
        functionNameIds.put("应用管控",R.drawable.normal_app_control_icon);
        functionNameIds.put("应用商城",R.drawable.normal_app_store_icon);
        functionNameIds.put("体感运动",R.drawable.normal_body_icon);
        functionNameIds.put("守护拍",R.drawable.normal_capture_icon);
        functionNameIds.put("上课禁用",R.drawable.normal_class_forbid_icon);
        functionNameIds.put("课程表",R.drawable.normal_class_icon);
        functionNameIds.put("联系人",R.drawable.normal_contact_icon);
        functionNameIds.put("自主拨号",R.drawable.normal_dial_icon);
        functionNameIds.put("出厂设置",R.drawable.normal_factory_icon);
        functionNameIds.put("用户反馈",R.drawable.normal_feedback_icon);
        functionNameIds.put("禁止关机",R.drawable.normal_forbid_shutdown_icon);
        functionNameIds.put("查话费",R.drawable.normal_huafei_icon);
        functionNameIds.put("寄修服务",R.drawable.normal_jixiu_icon);
        functionNameIds.put("流量限制",R.drawable.normal_limit_icon);
        functionNameIds.put("守护听",R.drawable.normal_listen_icon);
        functionNameIds.put("手表挂失",R.drawable.normal_lost_icon);
        functionNameIds.put("短信",R.drawable.normal_sms_icon);
        functionNameIds.put("宝贝运动",R.drawable.normal_sport_icon);
        functionNameIds.put("屏蔽陌生人",R.drawable.normal_stranger_icon);
        functionNameIds.put("解绑",R.drawable.normal_unbind_icon);
        functionNameIds.put("解绑重置",R.drawable.normal_unbind_icon_manager);
        functionNameIds.put("VOLTE设置",R.drawable.normal_volte_icon);
        functionNameIds.put("WIFI设置",R.drawable.normal_wifi_icon);
        functionNameIds.put("早晚听",R.drawable.normal_zwt_icon);
        functionNameIds.put("省电模式",R.drawable.normal_save_mode_icon);
        functionNameIds.put("闹钟",R.drawable.normal_alarm_icon);
        functionNameIds.put("蓝牙随行",R.drawable.normal_bluetooth_icon);
        functionNameIds.put("使用统计",R.drawable.normal_app_record_icon);
        functionNameIds.put("手表零花钱",R.drawable.normal_alipay_icon);
        functionNameIds.put("手表支付宝",R.drawable.xiaoxun_normal_alipay_icon);
        functionNameIds.put("云相册",R.drawable.normal_cloud_gallery_icon);
        functionNameIds.put("定时开关机",R.drawable.normal_function_shutdown_icon);
        functionNameIds.put("关机重启",R.drawable.normal_setting_icon_reboot);
        functionNameIds.put("运动记录",R.drawable.normal_sport_record_icon);
        functionNameIds.put("运动计步",R.drawable.normal_sport_step_icon);
        functionNameIds.put("日程提醒",R.drawable.normal_schedule_icon);
        functionNameIds.put("时间管理",R.drawable.normal_time_mananger_icon);
        functionNameIds.put("流量统计",R.drawable.normal_flow_manager_icon);
        functionNameIds.put("手表关机",R.drawable.normal_setting_shut_down_icon);
        functionNameIds.put("监测记录",R.drawable.normal_function_jcjl);
        functionNameIds.put("健康守护",R.drawable.normal_function_jksh);
        functionNameIds.put("体育课堂",R.drawable.normal_function_tykt);
        functionNameIds.put("运动周报",R.drawable.normal_function_ydzb);
        functionNameIds.put("运动计划",R.drawable.normal_function_ydjh);
        functionNameIds.put("找手表",R.drawable.normal_function_zsb);

        // Each closed variant is entered with the same label as its open icon. For example,
        // function_dial_icon and function_dial_icon_close both give the dial label, so
        // getNameByFunctionId does not depend on state.
        functionIdNames.put(R.drawable.function_add_book_icon, "添加课本");
        functionIdNames.put(R.drawable.function_app_control_icon, "应用管控");
        functionIdNames.put(R.drawable.function_app_store_icon, "应用商城");
        functionIdNames.put(R.drawable.function_body_icon, "体感运动");
        functionIdNames.put(R.drawable.function_capture_icon, "守护拍");
        functionIdNames.put(R.drawable.function_class_forbid_icon, "上课禁用");
        functionIdNames.put(R.drawable.function_class_forbid_icon_close, "上课禁用");
        functionIdNames.put(R.drawable.function_class_icon, "课程表");
        functionIdNames.put(R.drawable.function_contact_icon, "联系人");
        functionIdNames.put(R.drawable.function_dial_icon, "自主拨号");
        functionIdNames.put(R.drawable.function_dial_icon_close, "自主拨号");
        functionIdNames.put(R.drawable.function_factory_icon, "出厂设置");
        functionIdNames.put(R.drawable.function_feedback_icon, "用户反馈");
        functionIdNames.put(R.drawable.function_forbid_shutdown_icon, "禁止关机");
        functionIdNames.put(R.drawable.function_forbid_shutdown_icon_close, "禁止关机");
        functionIdNames.put(R.drawable.function_huafei_icon, "查话费");
        functionIdNames.put(R.drawable.function_jixiu_icon, "寄修服务");
        functionIdNames.put(R.drawable.function_limit_icon, "流量限制");
        functionIdNames.put(R.drawable.function_limit_icon_close, "流量限制");
        functionIdNames.put(R.drawable.function_listen_icon, "守护听");
        functionIdNames.put(R.drawable.function_lost_icon, "手表挂失");
        functionIdNames.put(R.drawable.function_lost_icon_close, "手表挂失");
        functionIdNames.put(R.drawable.function_sms_icon, "短信");
        functionIdNames.put(R.drawable.function_sport_icon, "宝贝运动");
        functionIdNames.put(R.drawable.function_stranger_icon, "屏蔽陌生人");
        functionIdNames.put(R.drawable.function_stranger_icon_close, "屏蔽陌生人");
        functionIdNames.put(R.drawable.function_unbind_icon, "解绑");
        functionIdNames.put(R.drawable.function_unbind_icon_manager, "解绑重置");
        functionIdNames.put(R.drawable.function_volte_icon, "VOLTE设置");
        functionIdNames.put(R.drawable.function_volte_icon_close, "VOLTE设置");
        functionIdNames.put(R.drawable.function_wifi_icon, "WIFI设置");
        functionIdNames.put(R.drawable.function_zwt_icon, "早晚听");
        functionIdNames.put(R.drawable.function_save_mode_icon, "省电模式");
        functionIdNames.put(R.drawable.function_save_mode_icon_close, "省电模式");
        functionIdNames.put(R.drawable.function_alarm_icon, "闹钟");
        functionIdNames.put(R.drawable.function_alarm_icon_close, "闹钟");
        functionIdNames.put(R.drawable.function_bluetooth_icon, "蓝牙随行");
        functionIdNames.put(R.drawable.function_bluetooth_icon_close, "蓝牙随行");
        functionIdNames.put(R.drawable.function_app_record_icon, "使用统计");
        functionIdNames.put(R.drawable.function_alipay_icon, "手表零花钱");
        functionIdNames.put(R.drawable.xiaoxun_function_alipay_icon, "手表支付宝");
        functionIdNames.put(R.drawable.function_cloud_gallery_icon, "云相册");
        functionIdNames.put(R.drawable.function_shutdown_icon, "定时开关机");
        functionIdNames.put(R.drawable.function_shutdown_icon_close, "定时开关机");
        functionIdNames.put(R.drawable.setting_icon_reboot, "关机重启");
        functionIdNames.put(R.drawable.function_sport_step_icon, "运动计步");
        functionIdNames.put(R.drawable.function_sport_record_icon, "运动记录");
        functionIdNames.put(R.drawable.function_schedule_icon, "日程提醒");
        functionIdNames.put(R.drawable.function_time_mananger_icon, "时间管理");
        functionIdNames.put(R.drawable.function_flow_manager_icon, "流量统计");
        functionIdNames.put(R.drawable.function_setting_shut_down_icon, "手表关机");
        functionIdNames.put(R.drawable.function_jcjl, "监测记录");
        functionIdNames.put(R.drawable.function_jksh, "健康守护");
        functionIdNames.put(R.drawable.function_tykt, "体育课堂");
        functionIdNames.put(R.drawable.function_ydzb, "运动周报");
        functionIdNames.put(R.drawable.function_ydjh, "运动计划");
        functionIdNames.put(R.drawable.function_zsb, "找手表");
        // The normal-side counterpart, keyed by normal icon IDs of both states. It contains every
        // value stored in functionIds, so any ID returned by getNormalIdByFunctionId has a label
        // here.
        normalFunctionIdNames.put(R.drawable.normal_add_book_icon, "添加课本");
        normalFunctionIdNames.put(R.drawable.normal_app_control_icon, "应用管控");
        normalFunctionIdNames.put(R.drawable.normal_app_store_icon, "应用商城");
        normalFunctionIdNames.put(R.drawable.normal_body_icon, "体感运动");
        normalFunctionIdNames.put(R.drawable.normal_capture_icon, "守护拍");
        normalFunctionIdNames.put(R.drawable.normal_class_forbid_icon, "上课禁用");
        normalFunctionIdNames.put(R.drawable.normal_class_forbid_close_icon, "上课禁用");
        normalFunctionIdNames.put(R.drawable.normal_class_icon, "课程表");
        normalFunctionIdNames.put(R.drawable.normal_contact_icon, "联系人");
        normalFunctionIdNames.put(R.drawable.normal_dial_icon, "自主拨号");
        normalFunctionIdNames.put(R.drawable.normal_dial_close_icon, "自主拨号");
        normalFunctionIdNames.put(R.drawable.normal_factory_icon, "出厂设置");
        normalFunctionIdNames.put(R.drawable.normal_feedback_icon, "用户反馈");
        normalFunctionIdNames.put(R.drawable.normal_forbid_shutdown_icon, "禁止关机");
        normalFunctionIdNames.put(R.drawable.normal_forbid_shutdown_close_icon, "禁止关机");
        normalFunctionIdNames.put(R.drawable.normal_huafei_icon, "查话费");
        normalFunctionIdNames.put(R.drawable.normal_jixiu_icon, "寄修服务");
        normalFunctionIdNames.put(R.drawable.normal_limit_icon, "流量限制");
        normalFunctionIdNames.put(R.drawable.normal_limit_close_icon, "流量限制");
        normalFunctionIdNames.put(R.drawable.normal_listen_icon, "守护听");
        normalFunctionIdNames.put(R.drawable.normal_lost_icon, "手表挂失");
        normalFunctionIdNames.put(R.drawable.normal_lost_close_icon, "手表挂失");
        normalFunctionIdNames.put(R.drawable.normal_sms_icon, "短信");
        normalFunctionIdNames.put(R.drawable.normal_sport_icon, "宝贝运动");
        normalFunctionIdNames.put(R.drawable.normal_stranger_icon, "屏蔽陌生人");
        normalFunctionIdNames.put(R.drawable.normal_stranger_close_icon, "屏蔽陌生人");
        normalFunctionIdNames.put(R.drawable.normal_unbind_icon, "解绑");
        normalFunctionIdNames.put(R.drawable.normal_unbind_icon_manager, "解绑重置");
        normalFunctionIdNames.put(R.drawable.normal_volte_icon, "VOLTE设置");
        normalFunctionIdNames.put(R.drawable.normal_volte_close_icon, "VOLTE设置");
        normalFunctionIdNames.put(R.drawable.normal_wifi_icon, "WIFI设置");
        normalFunctionIdNames.put(R.drawable.normal_zwt_icon, "早晚听");
        normalFunctionIdNames.put(R.drawable.normal_save_mode_icon, "省电模式");
        normalFunctionIdNames.put(R.drawable.normal_save_mode_icon_close, "省电模式");
        normalFunctionIdNames.put(R.drawable.normal_alarm_icon, "闹钟");
        normalFunctionIdNames.put(R.drawable.normal_alarm_icon_close, "闹钟");
        normalFunctionIdNames.put(R.drawable.normal_bluetooth_icon, "蓝牙随行");
        normalFunctionIdNames.put(R.drawable.normal_bluetooth_icon_close, "蓝牙随行");
        normalFunctionIdNames.put(R.drawable.normal_app_record_icon, "使用统计");
        normalFunctionIdNames.put(R.drawable.normal_alipay_icon, "手表零花钱");
        normalFunctionIdNames.put(R.drawable.xiaoxun_normal_alipay_icon, "手表支付宝");
        normalFunctionIdNames.put(R.drawable.normal_cloud_gallery_icon, "云相册");
        normalFunctionIdNames.put(R.drawable.normal_function_shutdown_icon, "定时开关机");
        normalFunctionIdNames.put(R.drawable.normal_function_shutdown_icon_close, "定时开关机");
        normalFunctionIdNames.put(R.drawable.normal_setting_icon_reboot, "关机重启");
        normalFunctionIdNames.put(R.drawable.normal_sport_step_icon, "运动计步");
        normalFunctionIdNames.put(R.drawable.normal_sport_record_icon, "运动记录");
        normalFunctionIdNames.put(R.drawable.normal_schedule_icon, "日程提醒");
        normalFunctionIdNames.put(R.drawable.normal_time_mananger_icon, "时间管理");
        normalFunctionIdNames.put(R.drawable.normal_flow_manager_icon, "流量统计");
        normalFunctionIdNames.put(R.drawable.normal_setting_shut_down_icon, "手表关机");
        normalFunctionIdNames.put(R.drawable.normal_function_jcjl, "监测记录");
        normalFunctionIdNames.put(R.drawable.normal_function_jksh, "健康守护");
        normalFunctionIdNames.put(R.drawable.normal_function_tykt, "体育课堂");
        normalFunctionIdNames.put(R.drawable.normal_function_ydzb, "运动周报");
        normalFunctionIdNames.put(R.drawable.normal_function_ydjh, "运动计划");
        normalFunctionIdNames.put(R.drawable.normal_function_zsb, "找手表");
    }

    /**
     * Returns the normal icon ID for a function icon ID, or -1 when the ID is not a key of
     * functionIds. Example: function_dial_icon_close returns normal_dial_close_icon straight from
     * the map, while function_alarm_icon_close is redirected and returns normal_alarm_icon.
     */
    public static int getNormalIdByFunctionId(int id){
        // The containsKey check comes first because get returns a null Integer for a missing key,
        // and unboxing that to the int return type would throw NullPointerException. It also means
        // the redirects below only apply to IDs already in the map.
        if(functionIds.containsKey(id)){
            // Bluetooth and alarm always resolve to the normal icon of their open state
            if(id == R.drawable.function_bluetooth_icon || id == R.drawable.function_bluetooth_icon_close){
                // This looks up the open key instead of id, which discards the closed-state value
                // stored for function_bluetooth_icon_close, so either bluetooth ID gives
                // normal_bluetooth_icon. The open key is present in the map, so this get never
                // returns null.
                return functionIds.get(R.drawable.function_bluetooth_icon);
            }
            if(id == R.drawable.function_alarm_icon || id == R.drawable.function_alarm_icon_close){
                return functionIds.get(R.drawable.function_alarm_icon);
            }
            // Every other known ID, closed variants included, returns exactly the value stored in
            // functionIds.
            return functionIds.get(id);
        }else{
            // Unknown IDs yield -1 instead of an exception. Callers must check for it before
            // passing the result on as a drawable resource.
            return -1;
        }
    }

    /**
     * Returns the open-state normal icon ID for a display label, or -1 for a label not in
     * functionNameIds. Matching uses exact String equality, so a label with extra whitespace or
     * different characters is not found. A null label also gives -1, because HashMap accepts null
     * in containsKey and no null key is stored.
     */
    public static int getNormalIdByFunctionName(String functionName){
        if(functionNameIds.containsKey(functionName)){
            // The containsKey guard above means the Integer returned here is never null when it is
            // unboxed to int.
            return functionNameIds.get(functionName);
        }else{
            return -1;
        }
    }

    /**
     * Returns the display label for a function icon ID of either state, or an empty string when
     * the ID is unknown.
     */
    public static String getNameByFunctionId(int id){
        if(functionIdNames.containsKey(id)){
            return functionIdNames.get(id);
        }else{
            // Returns an empty string instead of null, so callers can use the result directly as
            // text. An unknown ID looks the same as a blank label, though no stored label is
            // blank.
            return "";
        }
    }

    /**
     * Works like getNameByFunctionId but is keyed by normal icon IDs. Chaining
     * getNormalIdByFunctionId into this method gives a label for any known function icon. For
     * example, function_alarm_icon_close gives normal_alarm_icon, which then gives the alarm
     * label.
     */
    public static String getNameByNormalFunctionId(int id){
        if(normalFunctionIdNames.containsKey(id)){
            return normalFunctionIdNames.get(id);
        }else{
            // Unknown normal IDs fall through to the empty string, including the -1 returned by
            // the other lookups, since -1 is not a key.
            return "";
        }
    }

}
