package com.dralatro.smartwatch.newui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.DeviceModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.cloudgallery.bean.DeviceCloudStatus;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WatchFunctionHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the user screen; builds the function list that suits each watch model.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {

    /**
     * Log tag for this fragment.
     */
    private static final String TAG;

    /**
     * Offline marker, shown whenever the device's online flag is not 1. It is kept in step with
     * babySmallOfflineState.
     */
    private View babyOfflineState;

    private View babySmallOfflineState;

    /**
     * Suffix for the per-device preference keys, and the id sent with each cloud status request.
     */
    private String deviceId;

    private TextView deviceType;

    private BaseMainActivity mainActivity;

    private LinearLayout functionListLayout;

    /**
     * Overwritten from reserve1 "dialCommit" on each successful parse.
     */
    private int dialMode = 1;   // 盘语模式开关，1开，0关
    /**
     * Read from reserve1 "wifiapp"; 0 when the key is absent from a valid reserve1.
     */
    private int flowMode = 1;
    /**
     * Filled from reserve1 "wifiapps". It is null until a parse succeeds, and after that at least
     * a zero-length array.
     */
    private String[] wifiApps;

    /**
     * Read per device from "btWalkState_" plus deviceId; only 1 and 2 show the bluetooth icon as
     * on.
     */
    private int btState = 0;

    /**
     * When true, every slot shows a check mark reflecting isNormalFunction.
     */
    private boolean isEditNormalMode = false;

    /**
     * First "_"-separated part of album_point from the latest cloud status response. All cloud
     * callbacks share it.
     */
    private String cloudUpdateTime = "";

    /**
     * Decides whether cloud gallery icons are visible. It is not assigned in this method.
     */
    private boolean supportCloud;

    /**
     * Refreshed from mainActivity at the start of each rebuild.
     */
    private DeviceModel deviceModel;

    /**
     * Shared click listener for every icon; each icon's tag carries its drawable id.
     */
    private View.OnClickListener functionItemClickListener;

    /**
     * Rebuilds the whole function grid for the current watch. Each group is a fresh inflation of
     * item_function with three slots: item_img_0..2 for the icon, item_sign_0..2 for the red dot,
     * and select_state_0..2 for the edit-mode check mark. Groups are appended to
     * functionListLayout in the order built here. Which icons appear, and in which slot, depends
     * on the device type, the reserve1 flags and several per-device switches. Calling it again
     * replaces the list rather than adding to it.
     */
    public void setupFunctionListView() {
        Log.i(TAG, "setupFunctionListView ---------- " + mainActivity.getDeviceModel().deviceType);
        // Any value other than 1, including 0, counts as offline. INVISIBLE rather than GONE keeps
        // the markers' space reserved in both states.
        if (mainActivity.getDeviceModel().online != 1) {
            babyOfflineState.setVisibility(View.VISIBLE);
            babySmallOfflineState.setVisibility(View.VISIBLE);
        } else {
            babyOfflineState.setVisibility(View.INVISIBLE);
            babySmallOfflineState.setVisibility(View.INVISIBLE);
        }

        // Takes the device type straight from mainActivity. It runs before the layout is emptied
        // and before deviceModel, btState and the reserve1 values are refreshed for this call.
        setupNormalFunction(mainActivity.getDeviceModel().deviceType, false);
        // Without this, every call would append a second copy of every group.
        functionListLayout.removeAllViews();
        // From here on the branches read this field. A few checks still call
        // mainActivity.getDeviceModel(), which returns the model read here.
        deviceModel = mainActivity.getDeviceModel();
        // Per-device key, "btWalkState_" plus deviceId, defaulting to 0 when nothing is stored.
        btState = SPUtil.getInt(mainActivity, "btWalkState_" + deviceId, 0);// 默认是0
        try {
            // reserve1 carries a JSON object of extra switches. If it is not valid JSON, the
            // exception is only printed, and dialMode, flowMode and wifiApps keep whatever the
            // previous call left (initially 1, 1 and null).
            JSONObject jsonObject = new JSONObject(deviceModel.reserve1);
            // optInt yields 0 when the key is missing. A valid reserve1 without "dialCommit"
            // therefore shows the closed dial icon, even though the field starts at 1.
            dialMode = jsonObject.optInt("dialCommit");
            // Same 0 fallback as dialMode when "wifiapp" is absent.
            flowMode = jsonObject.optInt("wifiapp");
            JSONArray jsonArray = jsonObject.optJSONArray("wifiapps");
            // After a successful parse, wifiApps is never null: a missing or empty "wifiapps"
            // array gives a zero-length array.
            if(jsonArray != null && jsonArray.length() != 0) {
                wifiApps = new String[jsonArray.length()];
                for(int i = 0; i < jsonArray.length(); i++) {
                    wifiApps[i] = jsonArray.optString(i);
                }
            } else {
                wifiApps = new String[0];
            }

        } catch (JSONException e) {
            // On a parse failure the list is still built, using the previous flag values.
            e.printStackTrace();
        }
        // Branch order matters. The first test excludes XiaoXun types, so a type that is both
        // W7-or-more and XiaoXun takes the second branch. Every type matched by neither test falls
        // through to the generic branch at the bottom. The feedback row after the three branches
        // is appended for all of them.
        if (StringUtil.isW7OrMore(deviceModel.deviceType) && !StringUtil.isXiaoXun(deviceModel.deviceType)) {
            //W7及以上（非小寻）设备的功能列表
            //第一个功能组的头部和三个子项
            View itemView_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            TextView setting_item1_title = (TextView) itemView_1.findViewById(R.id.item_function_title);
            ImageView setting_item1_0 = (ImageView) itemView_1.findViewById(R.id.item_img_0);
            View setting_item1_0_sign = itemView_1.findViewById(R.id.item_sign_0);
            ImageView setting_item1_0_check = (ImageView) itemView_1.findViewById(R.id.select_state_0);
            ImageView setting_item1_1 = (ImageView) itemView_1.findViewById(R.id.item_img_1);
            View setting_item1_1_sign = itemView_1.findViewById(R.id.item_sign_1);
            ImageView setting_item1_1_check = (ImageView) itemView_1.findViewById(R.id.select_state_1);
            ImageView setting_item1_2 = (ImageView) itemView_1.findViewById(R.id.item_img_2);
            View setting_item1_2_sign = itemView_1.findViewById(R.id.item_sign_2);
            ImageView setting_item1_2_check = (ImageView) itemView_1.findViewById(R.id.select_state_2);
            setting_item1_title.setVisibility(View.VISIBLE);
            setting_item1_title.setText(R.string.communicate_function);
            //第一个子项
            setting_item1_0.setImageResource(R.drawable.function_contact_icon);
            // The tag is the drawable id of the icon being shown, and every slot below follows
            // this pattern. A feature with an open and a closed icon (stranger call, dial, class
            // forbid, volte, lost, forbid shutdown, alarm, bluetooth, save mode) therefore carries
            // a different tag in each state, and isNormalFunction is asked about that same id.
            // Keep setImageResource, setTag and the isNormalFunction argument on the same drawable
            // whenever an icon is changed.
            setting_item1_0.setTag(R.drawable.function_contact_icon);
            setting_item1_0.setOnClickListener(functionItemClickListener);
            // The check mark is shown only in edit mode. It shows function_select when
            // isNormalFunction reports the icon's id and function_non_select otherwise. Outside
            // edit mode it is INVISIBLE, not GONE, so it keeps its space and the icons do not
            // shift when the mode toggles. Every slot below repeats this block.
            if (isEditNormalMode) {
                setting_item1_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_contact_icon)) {
                    setting_item1_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_0_check.setVisibility(View.INVISIBLE);
            }
            //第二个子项
            setting_item1_1.setImageResource(R.drawable.function_huafei_icon);
            setting_item1_1.setTag(R.drawable.function_huafei_icon);
            setting_item1_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_huafei_icon)) {
                    setting_item1_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_1_check.setVisibility(View.INVISIBLE);
            }
            // The dot on the function_huafei_icon slot follows the per-user flag "bcNotifySms"
            // plus the current user id, default false. The other branches use the same key for the
            // same icon.
            boolean showNotifySmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
            if (showNotifySmsSign0) {
                setting_item1_1_sign.setVisibility(View.VISIBLE);
            } else {
                setting_item1_1_sign.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            if (deviceModel.strangerCall == 1) {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon);
                setting_item1_2.setTag(R.drawable.function_stranger_icon);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon_close);
                setting_item1_2.setTag(R.drawable.function_stranger_icon_close);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon_close)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            }
            // Set once after both branches, so the slot is clickable in either state.
            setting_item1_2.setOnClickListener(functionItemClickListener);
            functionListLayout.addView(itemView_1);

            //第二个功能组的三个子项
            View itemView_2 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            ImageView setting_item2_0 = (ImageView) itemView_2.findViewById(R.id.item_img_0);
            View setting_item2_0_sign = itemView_2.findViewById(R.id.item_sign_0);
            ImageView setting_item2_0_check = (ImageView) itemView_2.findViewById(R.id.select_state_0);
            ImageView setting_item2_1 = (ImageView) itemView_2.findViewById(R.id.item_img_1);
            View setting_item2_1_sign = itemView_2.findViewById(R.id.item_sign_1);
            ImageView setting_item2_1_check = (ImageView) itemView_2.findViewById(R.id.select_state_1);
            ImageView setting_item2_2 = (ImageView) itemView_2.findViewById(R.id.item_img_2);
            View setting_item2_2_sign = itemView_2.findViewById(R.id.item_sign_2);
            ImageView setting_item2_2_check = (ImageView) itemView_2.findViewById(R.id.select_state_2);
            //第一个子项
            if (dialMode == 1) {
                //自定义盘语开关打开为1
                setting_item2_0.setImageResource(R.drawable.function_dial_icon);
                setting_item2_0.setTag(R.drawable.function_dial_icon);
                if (isEditNormalMode) {
                    setting_item2_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon)) {
                        setting_item2_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_0_check.setVisibility(View.INVISIBLE);
                }
            } else {
                //自定义盘语开关关闭为0
                setting_item2_0.setImageResource(R.drawable.function_dial_icon_close);
                setting_item2_0.setTag(R.drawable.function_dial_icon_close);
                if (isEditNormalMode) {
                    setting_item2_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon_close)) {
                        setting_item2_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item2_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            setting_item2_1.setImageResource(R.drawable.function_listen_icon);
            setting_item2_1.setTag(R.drawable.function_listen_icon);
            setting_item2_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item2_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_listen_icon)) {
                    setting_item2_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item2_1_check.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            if(deviceModel.deviceType.toLowerCase().equals("a2e")) {
                setting_item2_2.setImageResource(R.drawable.function_sms_icon);
                setting_item2_2.setTag(R.drawable.function_sms_icon);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
                // Per-user key, the same one the standalone sms row reads below, so both show the
                // same dot state.
                boolean showNotifySoSmsSign2 = SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
                if (showNotifySoSmsSign2) {
                    setting_item2_2_sign.setVisibility(View.VISIBLE);
                } else {
                    setting_item2_2_sign.setVisibility(View.INVISIBLE);
                }
                setting_item2_2.setOnClickListener(functionItemClickListener);
            } else {
                setting_item2_2.setImageResource(R.drawable.function_capture_icon);
                setting_item2_2.setTag(R.drawable.function_capture_icon);
                setting_item2_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_capture_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
                // Capture dot follows "bcNotifyCapture" plus the current user id, default false.
                boolean showNotifyCaptureSign2 = SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
                if (showNotifyCaptureSign2) {
                    setting_item2_2_sign.setVisibility(View.VISIBLE);
                } else {
                    setting_item2_2_sign.setVisibility(View.INVISIBLE);
                }
            }
            functionListLayout.addView(itemView_2);

            //第三个功能组（只有短信一个子项）
            View itemView_sms = getLayoutInflater().inflate(R.layout.item_function, null, false);
            ImageView sms_item_0 = (ImageView) itemView_sms.findViewById(R.id.item_img_0);
            View sms_item_0_sign = itemView_sms.findViewById(R.id.item_sign_0);
            ImageView sms_item_0_check = (ImageView) itemView_sms.findViewById(R.id.select_state_0);
            // These are the slot containers, not just the images. Hiding item_1 and item_2 hides
            // the whole slot, check mark and dot included.
            View sms_item_1 = itemView_sms.findViewById(R.id.item_1);
            View sms_item_2 = itemView_sms.findViewById(R.id.item_2);
            sms_item_0.setImageResource(R.drawable.function_sms_icon);
            sms_item_0.setTag(R.drawable.function_sms_icon);
            if (isEditNormalMode) {
                sms_item_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_sms_icon)) {
                    sms_item_0_check.setImageResource(R.drawable.function_select);
                } else {
                    sms_item_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                sms_item_0_check.setVisibility(View.INVISIBLE);
            }
            // Reads the same "bcNotifySoSms" key as the a2e slot in group two.
            boolean showNotifySoSmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySoSms" + mainActivity.getUserModel().current, false);
            if (showNotifySoSmsSign0) {
                sms_item_0_sign.setVisibility(View.VISIBLE);
            } else {
                sms_item_0_sign.setVisibility(View.INVISIBLE);
            }
            sms_item_0.setOnClickListener(functionItemClickListener);
            sms_item_1.setVisibility(View.INVISIBLE);
            sms_item_2.setVisibility(View.INVISIBLE);
            //a2e、w7、a5、a2、a3不显示这一组
            if (!deviceModel.deviceType.toLowerCase().equals("a2e")
                    && !deviceModel.deviceType.toLowerCase().equals("w7")
                    && !deviceModel.deviceType.toLowerCase().equals("a5")
                    && !deviceModel.deviceType.toLowerCase().equals("a2")
                    && !deviceModel.deviceType.toLowerCase().equals("a3")) {
                functionListLayout.addView(itemView_sms);
            }

            //第四个功能组的头部和三个子项
            View itemView_4 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            TextView setting_item4_title = (TextView) itemView_4.findViewById(R.id.item_function_title);
            ImageView setting_item4_0 = (ImageView) itemView_4.findViewById(R.id.item_img_0);
            View setting_item4_0_sign = itemView_4.findViewById(R.id.item_sign_0);
            ImageView setting_item4_0_check = (ImageView) itemView_4.findViewById(R.id.select_state_0);
            ImageView setting_item4_1 = (ImageView) itemView_4.findViewById(R.id.item_img_1);
            View setting_item4_1_sign = itemView_4.findViewById(R.id.item_sign_1);
            ImageView setting_item4_1_check = (ImageView) itemView_4.findViewById(R.id.select_state_1);
            ImageView setting_item4_2 = (ImageView) itemView_4.findViewById(R.id.item_img_2);
            View setting_item4_2_sign = itemView_4.findViewById(R.id.item_sign_2);
            ImageView setting_item4_2_check = (ImageView) itemView_4.findViewById(R.id.select_state_2);

            setting_item4_title.setVisibility(View.VISIBLE);
            setting_item4_title.setText(R.string.watch_setting);
            //第一个子项
            setting_item4_0.setImageResource(R.drawable.function_wifi_icon);
            setting_item4_0.setTag(R.drawable.function_wifi_icon);
            if (isEditNormalMode) {
                setting_item4_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_wifi_icon)) {
                    setting_item4_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item4_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item4_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            if(WatchFunctionHelper.isClassForbidOpen(deviceModel)){
                setting_item4_1.setImageResource(R.drawable.function_class_forbid_icon);
                setting_item4_1.setTag(R.drawable.function_class_forbid_icon);
                if (isEditNormalMode) {
                    setting_item4_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon)) {
                        setting_item4_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_1_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item4_1.setImageResource(R.drawable.function_class_forbid_icon_close);
                setting_item4_1.setTag(R.drawable.function_class_forbid_icon_close);
                if (isEditNormalMode) {
                    setting_item4_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon_close)) {
                        setting_item4_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_1_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item4_1.setOnClickListener(functionItemClickListener);
            //第三个子项
            setting_item4_2.setImageResource(R.drawable.function_unbind_icon);
            setting_item4_2.setTag(R.drawable.function_unbind_icon);
            setting_item4_2.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item4_2_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_unbind_icon)) {
                    setting_item4_2_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item4_2_check.setVisibility(View.INVISIBLE);
            }
            functionListLayout.addView(itemView_4);

            //第五个功能组的三个子项
            View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
            View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
            ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
            ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
            View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
            ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
            ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
            View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
            ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
            //第一个子项
            setting_item5_0.setImageResource(R.drawable.function_limit_icon);
            setting_item5_0.setTag(R.drawable.function_limit_icon);
            if (isEditNormalMode) {
                setting_item5_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_limit_icon)) {
                    setting_item5_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item5_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item5_0.setOnClickListener(functionItemClickListener);
            // The a2 layout of this row puts volte in slot 1 and factory in slot 2. Other types
            // get app control or factory in slot 1 and the lost icon in slot 2, and their volte
            // moves to group six.
            if(deviceModel.deviceType.toLowerCase().equals("a2")) {
                //第二个子项
                if(deviceModel.volte == 1) {
                    setting_item5_1.setImageResource(R.drawable.function_volte_icon);
                    setting_item5_1.setTag(R.drawable.function_volte_icon);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item5_1.setImageResource(R.drawable.function_volte_icon_close);
                    setting_item5_1.setTag(R.drawable.function_volte_icon_close);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon_close)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                setting_item5_1.setOnClickListener(functionItemClickListener);
                //第三个子项
                setting_item5_2.setImageResource(R.drawable.function_factory_icon);
                setting_item5_2.setTag(R.drawable.function_factory_icon);
                if (isEditNormalMode) {
                    setting_item5_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_factory_icon)) {
                        setting_item5_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item5_2.setOnClickListener(functionItemClickListener);
            } else {
                //手表协议版本4.0.1及以上显示"APP控制设备"
                if(mainActivity.getDeviceModel().protocol_version.compareTo("4.0.1") >= 0) {
                    setting_item5_1.setImageResource(R.drawable.function_app_control_icon);
                    setting_item5_1.setTag(R.drawable.function_app_control_icon);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_app_control_icon)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item5_1.setOnClickListener(functionItemClickListener);
                } else {
                    setting_item5_1.setImageResource(R.drawable.function_factory_icon);
                    setting_item5_1.setTag(R.drawable.function_factory_icon);
                    if (isEditNormalMode) {
                        setting_item5_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_factory_icon)) {
                            setting_item5_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_1_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item5_1.setOnClickListener(functionItemClickListener);
                }
                //第三个子项
                if (deviceModel.lost == 1) {
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item5_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item5_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                setting_item5_2.setOnClickListener(functionItemClickListener);
            }
            functionListLayout.addView(itemView_5);

            //第六个功能组的三个子项
            View itemView_6 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            ImageView setting_item6_0 = (ImageView) itemView_6.findViewById(R.id.item_img_0);
            View setting_item6_0_sign = itemView_6.findViewById(R.id.item_sign_0);
            ImageView setting_item6_0_check = (ImageView) itemView_6.findViewById(R.id.select_state_0);
            ImageView setting_item6_1 = (ImageView) itemView_6.findViewById(R.id.item_img_1);
            View setting_item6_1_sign = itemView_6.findViewById(R.id.item_sign_1);
            ImageView setting_item6_1_check = (ImageView) itemView_6.findViewById(R.id.select_state_1);
            ImageView setting_item6_2 = (ImageView) itemView_6.findViewById(R.id.item_img_2);
            View setting_item6_2_sign = itemView_6.findViewById(R.id.item_sign_2);
            ImageView setting_item6_2_check = (ImageView) itemView_6.findViewById(R.id.select_state_2);
            //第一个子项
            if (deviceModel.forbidShutdown == 1) {
                setting_item6_0.setImageResource(R.drawable.function_forbid_shutdown_icon);
                setting_item6_0.setTag(R.drawable.function_forbid_shutdown_icon);
                if (isEditNormalMode) {
                    setting_item6_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon)) {
                        setting_item6_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item6_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item6_0_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item6_0.setImageResource(R.drawable.function_forbid_shutdown_icon_close);
                setting_item6_0.setTag(R.drawable.function_forbid_shutdown_icon_close);
                if (isEditNormalMode) {
                    setting_item6_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon_close)) {
                        setting_item6_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item6_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item6_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item6_0.setOnClickListener(functionItemClickListener);
            // An a2 already has volte and factory in group five, so only slot 0 is used here. The
            // hidden images keep their places, so forbid shutdown stays in slot 0.
            if(deviceModel.deviceType.toLowerCase().equals("a2")) {
                //第2个子项
                setting_item6_1.setVisibility(View.INVISIBLE);
                //第3个子项
                setting_item6_2.setVisibility(View.INVISIBLE);
            } else {
                if(deviceModel.volte == 1) {
                    setting_item6_1.setImageResource(R.drawable.function_volte_icon);
                    setting_item6_1.setTag(R.drawable.function_volte_icon);
                    if (isEditNormalMode) {
                        setting_item6_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon)) {
                            setting_item6_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item6_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item6_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item6_1.setImageResource(R.drawable.function_volte_icon_close);
                    setting_item6_1.setTag(R.drawable.function_volte_icon_close);
                    if (isEditNormalMode) {
                        setting_item6_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_volte_icon_close)) {
                            setting_item6_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item6_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item6_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                setting_item6_1.setOnClickListener(functionItemClickListener);
                //第3个子项
                if(mainActivity.getDeviceModel().protocol_version.compareTo("4.0.1") >= 0) {
                    setting_item6_2.setImageResource(R.drawable.function_factory_icon);
                    setting_item6_2.setTag(R.drawable.function_factory_icon);
                    if (isEditNormalMode) {
                        setting_item6_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_factory_icon)) {
                            setting_item6_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item6_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item6_2_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item6_2.setOnClickListener(functionItemClickListener);
                } else {
                    // Hidden for older protocol versions, because group five already holds factory
                    // for them.
                    setting_item6_2.setVisibility(View.INVISIBLE);
                }
            }
            functionListLayout.addView(itemView_6);

            //第七个功能组的头部和三个子项
            View itemView_7 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            TextView setting_item7_title = (TextView) itemView_7.findViewById(R.id.item_function_title);
            ImageView setting_item7_0 = (ImageView) itemView_7.findViewById(R.id.item_img_0);
            View setting_item7_0_sign = itemView_7.findViewById(R.id.item_sign_0);
            ImageView setting_item7_0_check = (ImageView) itemView_7.findViewById(R.id.select_state_0);
            ImageView setting_item7_1 = (ImageView) itemView_7.findViewById(R.id.item_img_1);
            View setting_item7_1_sign = itemView_7.findViewById(R.id.item_sign_1);
            ImageView setting_item7_1_check = (ImageView) itemView_7.findViewById(R.id.select_state_1);
            ImageView setting_item7_2 = (ImageView) itemView_7.findViewById(R.id.item_img_2);
            View setting_item7_2_sign = itemView_7.findViewById(R.id.item_sign_2);
            ImageView setting_item7_2_check = (ImageView) itemView_7.findViewById(R.id.select_state_2);
            setting_item7_title.setVisibility(View.VISIBLE);
            setting_item7_title.setText(R.string.study_play);
            //第一个子项
            if(!deviceModel.deviceType.toLowerCase().equals("a2")) {
                setting_item7_0.setImageResource(R.drawable.function_app_store_icon);
                setting_item7_0.setTag(R.drawable.function_app_store_icon);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_app_store_icon)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_0.setOnClickListener(functionItemClickListener);
            } else {
                setting_item7_0.setImageResource(R.drawable.function_add_book_icon);
                setting_item7_0.setTag(R.drawable.function_add_book_icon);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_add_book_icon)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_0.setOnClickListener(functionItemClickListener);
            }
            //第二个子项
            setting_item7_1.setImageResource(R.drawable.function_sport_icon);
            setting_item7_1.setTag(R.drawable.function_sport_icon);
            if (isEditNormalMode) {
                setting_item7_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_sport_icon)) {
                    setting_item7_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item7_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item7_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item7_1.setOnClickListener(functionItemClickListener);
            //第三个子项
            if(!deviceModel.deviceType.toLowerCase().equals("a2")){
                setting_item7_2.setImageResource(R.drawable.function_add_book_icon);
                setting_item7_2.setTag(R.drawable.function_add_book_icon);
                if (isEditNormalMode) {
                    setting_item7_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_add_book_icon)) {
                        setting_item7_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_2.setOnClickListener(functionItemClickListener);
            } else {
                setting_item7_2.setVisibility(View.VISIBLE);
                setting_item7_2.setImageResource(R.drawable.function_alipay_icon);
                setting_item7_2.setTag(R.drawable.function_alipay_icon);
                if (isEditNormalMode) {
                    setting_item7_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_alipay_icon)) {
                        setting_item7_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item7_2.setOnClickListener(functionItemClickListener);
            }
            functionListLayout.addView(itemView_7);

            //第八个功能组的三个子项
            View itemView_3 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            ImageView setting_item3_0 = (ImageView) itemView_3.findViewById(R.id.item_img_0);
            View setting_item3_0_sign = itemView_3.findViewById(R.id.item_sign_0);
            ImageView setting_item3_0_check = (ImageView) itemView_3.findViewById(R.id.select_state_0);
            ImageView setting_item3_1 = (ImageView) itemView_3.findViewById(R.id.item_img_1);
            View setting_item3_1_sign = itemView_3.findViewById(R.id.item_sign_1);
            ImageView setting_item3_1_check = (ImageView) itemView_3.findViewById(R.id.select_state_1);
            ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
            View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
            ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
            // Class icon in slot 0 for every type that gets this row.
            setting_item3_0.setImageResource(R.drawable.function_class_icon);
            setting_item3_0.setTag(R.drawable.function_class_icon);
            if (isEditNormalMode) {
                setting_item3_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_class_icon)) {
                    setting_item3_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item3_0.setOnClickListener(functionItemClickListener);
            //a5、a2e的第二个子项为支付宝，没有第三个子项
            if(deviceModel.deviceType.toLowerCase().equals("a5") || deviceModel.deviceType.toLowerCase().equals("a2e")) {
                itemView_3.findViewById(R.id.item_1).setVisibility(View.VISIBLE);
                setting_item3_1.setImageResource(R.drawable.function_alipay_icon);
                setting_item3_1.setTag(R.drawable.function_alipay_icon);
                if (isEditNormalMode) {
                    setting_item3_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_alipay_icon)) {
                        setting_item3_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_1_check.setVisibility(View.INVISIBLE);
                }
                setting_item3_1.setOnClickListener(functionItemClickListener);
                itemView_3.findViewById(R.id.item_2).setVisibility(View.INVISIBLE);
            } else {
                //第二个子项
                setting_item3_1.setImageResource(R.drawable.function_zwt_icon);
                setting_item3_1.setTag(R.drawable.function_zwt_icon);
                if (isEditNormalMode) {
                    setting_item3_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zwt_icon)) {
                        setting_item3_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_1_check.setVisibility(View.INVISIBLE);
                }
                setting_item3_1.setOnClickListener(functionItemClickListener);
                //第三个子项
                itemView_3.findViewById(R.id.item_2).setVisibility(View.VISIBLE);
                setting_item3_2.setImageResource(R.drawable.function_alipay_icon);
                setting_item3_2.setTag(R.drawable.function_alipay_icon);
                if (isEditNormalMode) {
                    setting_item3_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_alipay_icon)) {
                        setting_item3_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item3_2.setOnClickListener(functionItemClickListener);
            }
            // Group eight is skipped for a2 because its function_alipay_icon already sits in group
            // seven slot 2. As a result, function_class_icon and function_zwt_icon are not shown
            // for a2.
            if(!deviceModel.deviceType.toLowerCase().equals("a2")) {
                functionListLayout.addView(itemView_3);
            }
        } else if (StringUtil.isXiaoXun(deviceModel.deviceType)) {
            //小寻设备的功能列表
            //第一个功能组的头部和三个子项
            View itemView_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // XiaoXun layout: contacts, listen and stranger call first; then app control, class
            // forbid and capture or sport; then dial, shutdown and huafei. The fourth row and the
            // optional rows after it depend on the exact device type.
            TextView setting_item1_title = (TextView) itemView_1.findViewById(R.id.item_function_title);
            ImageView setting_item1_0 = (ImageView) itemView_1.findViewById(R.id.item_img_0);
            View setting_item1_0_sign = itemView_1.findViewById(R.id.item_sign_0);
            ImageView setting_item1_0_check = (ImageView) itemView_1.findViewById(R.id.select_state_0);
            //第一个子项
            setting_item1_0.setImageResource(R.drawable.function_contact_icon);
            setting_item1_0.setTag(R.drawable.function_contact_icon);
            setting_item1_0.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_contact_icon)) {
                    setting_item1_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_0_check.setVisibility(View.INVISIBLE);
            }
            ImageView setting_item1_1 = (ImageView) itemView_1.findViewById(R.id.item_img_1);
            View setting_item1_1_sign = itemView_1.findViewById(R.id.item_sign_1);
            ImageView setting_item1_1_check = (ImageView) itemView_1.findViewById(R.id.select_state_1);
            //第二个子项
            setting_item1_1.setImageResource(R.drawable.function_listen_icon);
            setting_item1_1.setTag(R.drawable.function_listen_icon);
            setting_item1_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_listen_icon)) {
                    setting_item1_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item1_1.setOnClickListener(functionItemClickListener);

            ImageView setting_item1_2 = (ImageView) itemView_1.findViewById(R.id.item_img_2);
            View setting_item1_2_sign = itemView_1.findViewById(R.id.item_sign_2);
            ImageView setting_item1_2_check = (ImageView) itemView_1.findViewById(R.id.select_state_2);
            //第三个子项
            if (deviceModel.strangerCall == 1) {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon);
                setting_item1_2.setTag(R.drawable.function_stranger_icon);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item1_2.setImageResource(R.drawable.function_stranger_icon_close);
                setting_item1_2.setTag(R.drawable.function_stranger_icon_close);
                if (isEditNormalMode) {
                    setting_item1_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_stranger_icon_close)) {
                        setting_item1_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item1_2_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item1_2.setOnClickListener(functionItemClickListener);

            setting_item1_title.setVisibility(View.VISIBLE);
            setting_item1_title.setText("功能列表");

            functionListLayout.addView(itemView_1);

            //第二个功能组的三个子项
            View itemView_2 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item2_0 = (ImageView) itemView_2.findViewById(R.id.item_img_0);
            View setting_item2_0_sign = itemView_2.findViewById(R.id.item_sign_0);
            ImageView setting_item2_0_check = (ImageView) itemView_2.findViewById(R.id.select_state_0);
            // XiaoXun types always show app control here, with no protocol check.
            setting_item2_0.setImageResource(R.drawable.function_app_control_icon);
            setting_item2_0.setTag(R.drawable.function_app_control_icon);
            if (isEditNormalMode) {
                setting_item2_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_app_control_icon)) {
                    setting_item2_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item2_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item2_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item2_1 = (ImageView) itemView_2.findViewById(R.id.item_img_1);
            View setting_item2_1_sign = itemView_2.findViewById(R.id.item_sign_1);
            ImageView setting_item2_1_check = (ImageView) itemView_2.findViewById(R.id.select_state_1);
            // Same class-forbid icon choice as in the other branches, via WatchFunctionHelper.
            if (WatchFunctionHelper.isClassForbidOpen(deviceModel)) {
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon_close);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon_close);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon_close)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item2_1.setOnClickListener(functionItemClickListener);

            //第三个子项
            ImageView setting_item2_2 = (ImageView) itemView_2.findViewById(R.id.item_img_2);
            View setting_item2_2_sign = itemView_2.findViewById(R.id.item_sign_2);
            ImageView setting_item2_2_check = (ImageView) itemView_2.findViewById(R.id.select_state_2);
            //x3、y3、x5显示拍照，其它显示运动
            if(getDeviceType().equals("x3") || getDeviceType().equals("y3") || getDeviceType().equals("x5")) {
                getDeviceType().equals("x5");
                setting_item2_2.setImageResource(R.drawable.function_capture_icon);
                setting_item2_2.setTag(R.drawable.function_capture_icon);
                setting_item2_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_capture_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_2.setImageResource(R.drawable.function_sport_icon);
                setting_item2_2.setTag(R.drawable.function_sport_icon);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            }
            // The sport icon gets its listener only from this line. The capture branch has already
            // set one.
            setting_item2_2.setOnClickListener(functionItemClickListener);

            functionListLayout.addView(itemView_2);

            //第三个功能组的三个子项
            View itemView_3 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item3_0 = (ImageView) itemView_3.findViewById(R.id.item_img_0);
            View setting_item3_0_sign = itemView_3.findViewById(R.id.item_sign_0);
            ImageView setting_item3_0_check = (ImageView) itemView_3.findViewById(R.id.select_state_0);
            if (dialMode == 1) {
                //自定义盘语开关打开为1
                setting_item3_0.setImageResource(R.drawable.function_dial_icon);
                setting_item3_0.setTag(R.drawable.function_dial_icon);
                if (isEditNormalMode) {
                    setting_item3_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon)) {
                        setting_item3_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_0_check.setVisibility(View.INVISIBLE);
                }
            } else {
                //自定义盘语开关关闭为0
                setting_item3_0.setImageResource(R.drawable.function_dial_icon_close);
                setting_item3_0.setTag(R.drawable.function_dial_icon_close);
                if (isEditNormalMode) {
                    setting_item3_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_dial_icon_close)) {
                        setting_item3_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item3_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item3_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item3_1 = (ImageView) itemView_3.findViewById(R.id.item_img_1);
            View setting_item3_1_sign = itemView_3.findViewById(R.id.item_sign_1);
            ImageView setting_item3_1_check = (ImageView) itemView_3.findViewById(R.id.select_state_1);
            // function_shutdown_icon is used here. It is a different drawable, and so a different
            // tag, from the function_setting_shut_down_icon used in later XiaoXun rows.
            setting_item3_1.setImageResource(R.drawable.function_shutdown_icon);
            setting_item3_1.setTag(R.drawable.function_shutdown_icon);
            setting_item3_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item3_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_shutdown_icon)) {
                    setting_item3_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_1_check.setVisibility(View.INVISIBLE);
            }

            //第三个子项
            ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
            View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
            ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
            setting_item3_2.setImageResource(R.drawable.function_huafei_icon);
            setting_item3_2.setTag(R.drawable.function_huafei_icon);
            setting_item3_2.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item3_2_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_huafei_icon)) {
                    setting_item3_2_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_2_check.setVisibility(View.INVISIBLE);
            }
            // The huafei dot uses "bcNotifySms" per user, as in the other branches.
            boolean showNotifySmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
            if (showNotifySmsSign0) {
                setting_item3_2_sign.setVisibility(View.VISIBLE);
            } else {
                setting_item3_2_sign.setVisibility(View.INVISIBLE);
            }
            setting_item3_2.setOnClickListener(functionItemClickListener);

            functionListLayout.addView(itemView_3);

            //第四个功能组的三个子项
            View itemView_4 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item4_0 = (ImageView) itemView_4.findViewById(R.id.item_img_0);
            View setting_item4_0_sign = itemView_4.findViewById(R.id.item_sign_0);
            ImageView setting_item4_0_check = (ImageView) itemView_4.findViewById(R.id.select_state_0);
            // Managers get function_unbind_icon_manager, whose tag differs from
            // function_unbind_icon. isNormalFunction is therefore asked about a different id for
            // this slot depending on isManager.
            if(((BaseMainActivity)mainActivity).swApplication.isManager){
                setting_item4_0.setImageResource(R.drawable.function_unbind_icon_manager);
                setting_item4_0.setTag( R.drawable.function_unbind_icon_manager);
                if (isEditNormalMode) {
                    setting_item4_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_unbind_icon_manager)) {
                        setting_item4_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_0_check.setVisibility(View.INVISIBLE);
                }
            }else{
                setting_item4_0.setImageResource(R.drawable.function_unbind_icon);
                setting_item4_0.setTag(R.drawable.function_unbind_icon);
                if (isEditNormalMode) {
                    setting_item4_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_unbind_icon)) {
                        setting_item4_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_0_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item4_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item4_1 = (ImageView) itemView_4.findViewById(R.id.item_img_1);
            View setting_item4_1_sign = itemView_4.findViewById(R.id.item_sign_1);
            ImageView setting_item4_1_check = (ImageView) itemView_4.findViewById(R.id.select_state_1);
            // XiaoXun uses its own icon id here, so its tag differs from the function_alipay_icon
            // used in the other branches.
            setting_item4_1.setImageResource(R.drawable.xiaoxun_function_alipay_icon);
            setting_item4_1.setTag(R.drawable.xiaoxun_function_alipay_icon);
            if (isEditNormalMode) {
                setting_item4_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.xiaoxun_function_alipay_icon)) {
                    setting_item4_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item4_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item4_1.setOnClickListener(functionItemClickListener);
            setting_item4_1.setVisibility(View.VISIBLE);

            //第三个子项
            ImageView setting_item4_2 = (ImageView) itemView_4.findViewById(R.id.item_img_2);
            View setting_item4_2_sign = itemView_4.findViewById(R.id.item_sign_2);
            ImageView setting_item4_2_check = (ImageView) itemView_4.findViewById(R.id.select_state_2);
            // Slot 2 of this row decides the rest of the XiaoXun layout. The x1 and y1 types
            // tested here get the cloud gallery here, plus sms, shut-down, zsb and lost in the two
            // rows below. x5 gets shut-down here and sms in its own later row. Every other XiaoXun
            // type gets sms here. Each type thus shows the sms icon exactly once.
            if (getDeviceType().equals("x1") || (getDeviceType().equals("y1") && mainActivity.getDeviceModel().type_desc.equals("cmcc"))) {
                setting_item4_2.setImageResource(R.drawable.function_cloud_gallery_icon);
                setting_item4_2.setTag(R.drawable.function_cloud_gallery_icon);
                if (isEditNormalMode) {
                    setting_item4_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_cloud_gallery_icon)) {
                        setting_item4_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_2_check.setVisibility(View.INVISIBLE);
                }
                setting_item4_2.setOnClickListener(functionItemClickListener);
                //初始为隐藏状态
                setting_item4_2.setVisibility(View.INVISIBLE);
                //按是否支持云图库决定显示
                if (supportCloud) {
                    // Visibility follows supportCloud as it stands when the list is built. The
                    // status callback below only adds a dot when this icon is visible.
                    setting_item4_2.setVisibility(View.VISIBLE);
                } else {
                    setting_item4_2.setVisibility(View.INVISIBLE);
                }
                // A cloud status request is sent on every rebuild for these types. The callback
                // holds this build's views. If the list is rebuilt before it arrives, it updates
                // views that removeAllViews already detached, and the new build relies on its own
                // request. onFail does nothing, so the dot keeps whatever state the layout gives
                // it.
                CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                    @Override
                    public void onSucceed(DeviceCloudStatus data) {
                        // Only the text before the first "_" is kept, so an album_point of "t1_9"
                        // gives "t1", and a value without "_" is kept whole. This runs outside
                        // runOnUiThread and writes the shared field, so when several cloud
                        // requests are in flight, the last response to arrive sets the value the
                        // UI code compares against.
                        cloudUpdateTime = data.album_point.split("_")[0];
                        mainActivity.runOnUiThread(() -> {
                            if (data != null && data.status == 1) {//打开云图库中的开关状态
                                //判断是否需要显示红点
                                String savedCloudRedPointString = SPUtil.getString(mainActivity, deviceId + "cloud_red_point");
                                boolean showCloudRedPoint = true;
                                // A stored string containing this update time means this update
                                // was already seen, so no dot is shown. The seen marker is kept
                                // per device under deviceId plus "cloud_red_point".
                                if (savedCloudRedPointString.contains(cloudUpdateTime)) {//和上次记录的更新时间相同，说明已经查看过，不显示红点
                                    showCloudRedPoint = false;
                                }
                                if (!showCloudRedPoint) {//不需要显示红点
                                    setting_item4_2_sign.setVisibility(View.INVISIBLE);
                                } else {
                                    // The dot is only shown next to a visible icon. When
                                    // supportCloud hid the icon, no dot appears even for a new
                                    // update time.
                                    if(setting_item4_2.getVisibility() == View.VISIBLE) {
                                        //需要显示红点
                                        setting_item4_2_sign.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {//后台关闭云图库中的开关状态
                                // Any status other than 1 hides the dot and clears the stored seen
                                // marker. Once the status returns to 1, any update time then shows
                                // the dot again.
                                setting_item4_2_sign.setVisibility(View.INVISIBLE);
                                SPUtil.setString(mainActivity, deviceId + "cloud_red_point", "");
                            }
                        });
                    }

                    @Override
                    public void onFail(String response, boolean isHttpFail) {

                    }
                });
            } else if (getDeviceType().equals("x5")) {
                // x5 puts shut-down here, so its sms moves to the row built for x5 further down.
                setting_item4_2.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item4_2.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item4_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item4_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item4_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                // All remaining XiaoXun types show sms here, including x3, y3 and any y1 not
                // matched by the first test.
                setting_item4_2.setImageResource(R.drawable.function_sms_icon);
                setting_item4_2.setTag(R.drawable.function_sms_icon);
                setting_item4_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item4_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item4_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item4_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item4_2_check.setVisibility(View.INVISIBLE);
                }
            }

            functionListLayout.addView(itemView_4);

            // This is the same condition as the cloud gallery slot above. These two extra rows
            // carry the sms, shut-down, zsb and lost icons those types have nowhere else.
            if (getDeviceType().equals("x1")  || (getDeviceType().equals("y1") && mainActivity.getDeviceModel().type_desc.equals("cmcc"))) {
                View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
                View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
                ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
                setting_item5_0.setImageResource(R.drawable.function_sms_icon);
                setting_item5_0.setTag(R.drawable.function_sms_icon);
                setting_item5_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item5_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_0_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
                View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
                ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
                setting_item5_1.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item5_1.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item5_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item5_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_1_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
                View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
                ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
                setting_item5_2.setImageResource(R.drawable.function_zsb);
                setting_item5_2.setTag(R.drawable.function_zsb);
                setting_item5_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item5_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_5);

                View itemView_6 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item6_0 = (ImageView) itemView_6.findViewById(R.id.item_img_0);
                View setting_item6_0_sign = itemView_6.findViewById(R.id.item_sign_0);
                ImageView setting_item6_0_check = (ImageView) itemView_6.findViewById(R.id.select_state_0);
                setting_item6_0.setImageResource(R.drawable.function_lost_icon);
                setting_item6_0.setTag(R.drawable.function_lost_icon);
                setting_item6_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item6_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_lost_icon)) {
                        setting_item6_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item6_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item6_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item6_1 = (ImageView) itemView_6.findViewById(R.id.item_img_1);
                // Only slot 0 is used in this row. The other two images are hidden, but their
                // containers stay in place.
                setting_item6_1.setVisibility(View.INVISIBLE);
                ImageView setting_item6_2 = (ImageView) itemView_6.findViewById(R.id.item_img_2);
                setting_item6_2.setVisibility(View.INVISIBLE);
                functionListLayout.addView(itemView_6);
            } else if (getDeviceType().equals("x3") || getDeviceType().equals("y3")) {
                // x3 and y3 share shut-down and zsb in this row. Only y3 adds the cloud gallery in
                // slot 2; x3 leaves that slot hidden.
                View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
                View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
                ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
                setting_item5_0.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item5_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_0_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
                View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
                ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
                setting_item5_1.setImageResource(R.drawable.function_zsb);
                setting_item5_1.setTag(R.drawable.function_zsb);
                setting_item5_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item5_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_1_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
                View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
                ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
                if (getDeviceType().equals("y3")) {
                    setting_item5_2.setImageResource(R.drawable.function_cloud_gallery_icon);
                    setting_item5_2.setTag(R.drawable.function_cloud_gallery_icon);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_cloud_gallery_icon)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item5_2.setOnClickListener(functionItemClickListener);
                    //初始为隐藏状态
                    setting_item5_2.setVisibility(View.INVISIBLE);
                    if (supportCloud && !getDeviceType().equals("x3")) {
                        setting_item5_2.setVisibility(View.VISIBLE);
                    } else {
                        setting_item5_2.setVisibility(View.INVISIBLE);
                    }
                    // Same cloud status request and red-dot rules as the x1/y1 cloud slot, with
                    // the same deviceId plus "cloud_red_point" marker.
                    CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                        @Override
                        public void onSucceed(DeviceCloudStatus data) {
                            cloudUpdateTime = data.album_point.split("_")[0];
                            mainActivity.runOnUiThread(() -> {
                                if (data != null && data.status == 1) {//打开云图库中的开关状态
                                    //判断是否需要显示红点
                                    String savedCloudRedPointString = SPUtil.getString(mainActivity, deviceId + "cloud_red_point");
                                    boolean showCloudRedPoint = true;
                                    if (savedCloudRedPointString.contains(cloudUpdateTime)) {//和上次记录的更新时间相同，说明已经查看过，不显示红点
                                        showCloudRedPoint = false;
                                    }
                                    if (!showCloudRedPoint) {//不需要显示红点
                                        setting_item5_2_sign.setVisibility(View.INVISIBLE);
                                    } else {
                                        if(setting_item5_2.getVisibility() == View.VISIBLE) {
                                            //需要显示红点
                                            setting_item5_2_sign.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {//后台关闭云图库中的开关状态
                                    setting_item5_2_sign.setVisibility(View.INVISIBLE);
                                    SPUtil.setString(mainActivity, deviceId + "cloud_red_point", "");
                                }
                            });
                        }

                        @Override
                        public void onFail(String response, boolean isHttpFail) {

                        }
                    });
                } else {
                    // x3 leaves slot 2 empty.
                    setting_item5_2.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_5);
            } else if (getDeviceType().equals("y1") && mainActivity.getDeviceModel().type_desc.equals("ctcc")) {
                // This y1 type_desc value gets shut-down, zsb and lost in one row. A y1 whose
                // type_desc matches neither value tested gets no extra row after the fourth.
                View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
                View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
                ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
                setting_item5_0.setImageResource(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setTag(R.drawable.function_setting_shut_down_icon);
                setting_item5_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_setting_shut_down_icon)) {
                        setting_item5_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_0_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
                View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
                ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
                setting_item5_1.setImageResource(R.drawable.function_zsb);
                setting_item5_1.setTag(R.drawable.function_zsb);
                setting_item5_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item5_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item5_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item5_1_check.setVisibility(View.INVISIBLE);
                }

                ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
                View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
                ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
                // The listener is set before the icon is chosen, so it applies to either lost
                // icon.
                setting_item5_2.setOnClickListener(functionItemClickListener);
                if (deviceModel.lost == 1) {
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item5_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item5_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item5_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item5_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item5_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item5_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item5_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                functionListLayout.addView(itemView_5);
            }

            // x3 and y3 get two extra rows under a titled header. Their lost icon lives in the
            // second of these rows, since the rows above have no lost slot for them.
            if(getDeviceType().equals("x3")  || getDeviceType().equals("y3")){
                View itemView_7 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item7_title = (TextView) itemView_7.findViewById(R.id.item_function_title);
                setting_item7_title.setVisibility(View.VISIBLE);
                setting_item7_title.setText("拓展功能");
                ImageView setting_item7_0 = (ImageView) itemView_7.findViewById(R.id.item_img_0);
                View setting_item7_0_sign = itemView_7.findViewById(R.id.item_sign_0);
                ImageView setting_item7_0_check = (ImageView) itemView_7.findViewById(R.id.select_state_0);
                setting_item7_0.setImageResource(R.drawable.function_sport_record_icon);
                setting_item7_0.setTag(R.drawable.function_sport_record_icon);
                setting_item7_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_record_icon)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_1 = (ImageView) itemView_7.findViewById(R.id.item_img_1);
                View setting_item7_1_sign = itemView_7.findViewById(R.id.item_sign_1);
                ImageView setting_item7_1_check = (ImageView) itemView_7.findViewById(R.id.select_state_1);
                setting_item7_1.setImageResource(R.drawable.function_sport_step_icon);
                setting_item7_1.setTag(R.drawable.function_sport_step_icon);
                setting_item7_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_step_icon)) {
                        setting_item7_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_2 = (ImageView) itemView_7.findViewById(R.id.item_img_2);
                View setting_item7_2_sign = itemView_7.findViewById(R.id.item_sign_2);
                ImageView setting_item7_2_check = (ImageView) itemView_7.findViewById(R.id.select_state_2);
                setting_item7_2.setImageResource(R.drawable.function_schedule_icon);
                setting_item7_2.setTag(R.drawable.function_schedule_icon);
                setting_item7_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_schedule_icon)) {
                        setting_item7_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_7);

                View itemView_8 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item8_title = (TextView) itemView_8.findViewById(R.id.item_function_title);
                // GONE rather than INVISIBLE, so this continuation row takes no header space and
                // reads as part of the titled row above.
                setting_item8_title.setVisibility(View.GONE);
                ImageView setting_item8_0 = (ImageView) itemView_8.findViewById(R.id.item_img_0);
                View setting_item8_0_sign = itemView_8.findViewById(R.id.item_sign_0);
                ImageView setting_item8_0_check = (ImageView) itemView_8.findViewById(R.id.select_state_0);
                setting_item8_0.setImageResource(R.drawable.function_time_mananger_icon);
                setting_item8_0.setTag(R.drawable.function_time_mananger_icon);
                setting_item8_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_time_mananger_icon)) {
                        setting_item8_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_1 = (ImageView) itemView_8.findViewById(R.id.item_img_1);
                View setting_item8_1_sign = itemView_8.findViewById(R.id.item_sign_1);
                ImageView setting_item8_1_check = (ImageView) itemView_8.findViewById(R.id.select_state_1);
                setting_item8_1.setImageResource(R.drawable.function_flow_manager_icon);
                setting_item8_1.setTag(R.drawable.function_flow_manager_icon);
                setting_item8_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_flow_manager_icon)) {
                        setting_item8_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_2 = (ImageView) itemView_8.findViewById(R.id.item_img_2);
                View setting_item8_2_sign = itemView_8.findViewById(R.id.item_sign_2);
                ImageView setting_item8_2_check = (ImageView) itemView_8.findViewById(R.id.select_state_2);
                setting_item8_2.setOnClickListener(functionItemClickListener);
                if (deviceModel.lost == 1) {
                    setting_item8_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item8_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item8_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item8_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item8_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item8_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item8_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item8_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item8_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item8_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item8_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item8_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                functionListLayout.addView(itemView_8);
            }
            // x5 gets three more rows. The first holds zsb, sms and lost; sms sits here because
            // x5's fourth row slot 2 holds shut-down. Two titled extension rows follow.
            if(getDeviceType().equals("x5")){
                View itemView_7 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                ImageView setting_item7_0 = (ImageView) itemView_7.findViewById(R.id.item_img_0);
                View setting_item7_0_sign = itemView_7.findViewById(R.id.item_sign_0);
                ImageView setting_item7_0_check = (ImageView) itemView_7.findViewById(R.id.select_state_0);
                setting_item7_0.setImageResource(R.drawable.function_zsb);
                setting_item7_0.setTag(R.drawable.function_zsb);
                setting_item7_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_zsb)) {
                        setting_item7_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_1 = (ImageView) itemView_7.findViewById(R.id.item_img_1);
                View setting_item7_1_sign = itemView_7.findViewById(R.id.item_sign_1);
                ImageView setting_item7_1_check = (ImageView) itemView_7.findViewById(R.id.select_state_1);
                setting_item7_1.setImageResource(R.drawable.function_sms_icon);
                setting_item7_1.setTag(R.drawable.function_sms_icon);
                setting_item7_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item7_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sms_icon)) {
                        setting_item7_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item7_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item7_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item7_2 = (ImageView) itemView_7.findViewById(R.id.item_img_2);
                ImageView setting_item7_2_check = (ImageView) itemView_7.findViewById(R.id.select_state_2);
                setting_item7_2.setOnClickListener(functionItemClickListener);
                if (deviceModel.lost == 1) {
                    setting_item7_2.setImageResource(R.drawable.function_lost_icon);
                    setting_item7_2.setTag(R.drawable.function_lost_icon);
                    if (isEditNormalMode) {
                        setting_item7_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon)) {
                            setting_item7_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item7_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item7_2.setImageResource(R.drawable.function_lost_icon_close);
                    setting_item7_2.setTag(R.drawable.function_lost_icon_close);
                    if (isEditNormalMode) {
                        setting_item7_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_lost_icon_close)) {
                            setting_item7_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item7_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item7_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                functionListLayout.addView(itemView_7);

                View itemView_8 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item8_title = (TextView) itemView_8.findViewById(R.id.item_function_title);
                setting_item8_title.setVisibility(View.VISIBLE);
                setting_item8_title.setText("拓展功能");
                ImageView setting_item8_0 = (ImageView) itemView_8.findViewById(R.id.item_img_0);
                View setting_item8_0_sign = itemView_8.findViewById(R.id.item_sign_0);
                ImageView setting_item8_0_check = (ImageView) itemView_8.findViewById(R.id.select_state_0);
                setting_item8_0.setImageResource(R.drawable.function_sport_record_icon);
                setting_item8_0.setTag(R.drawable.function_sport_record_icon);
                setting_item8_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_sport_record_icon)) {
                        setting_item8_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_1 = (ImageView) itemView_8.findViewById(R.id.item_img_1);
                View setting_item8_1_sign = itemView_8.findViewById(R.id.item_sign_1);
                ImageView setting_item8_1_check = (ImageView) itemView_8.findViewById(R.id.select_state_1);
                setting_item8_1.setImageResource(R.drawable.function_ydzb);
                setting_item8_1.setTag(R.drawable.function_ydzb);
                setting_item8_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_ydzb)) {
                        setting_item8_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item8_2 = (ImageView) itemView_8.findViewById(R.id.item_img_2);
                View setting_item8_2_sign = itemView_8.findViewById(R.id.item_sign_2);
                ImageView setting_item8_2_check = (ImageView) itemView_8.findViewById(R.id.select_state_2);
                setting_item8_2.setImageResource(R.drawable.function_ydjh);
                setting_item8_2.setTag(R.drawable.function_ydjh);
                setting_item8_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item8_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_ydjh)) {
                        setting_item8_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item8_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item8_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_8);

                View itemView_9 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                TextView setting_item9_title = (TextView) itemView_9.findViewById(R.id.item_function_title);
                // The header is collapsed here the same way as in the x3/y3 continuation row, so
                // the three extension rows read as one titled block.
                setting_item9_title.setVisibility(View.GONE);
                ImageView setting_item9_0 = (ImageView) itemView_9.findViewById(R.id.item_img_0);
                View setting_item9_0_sign = itemView_9.findViewById(R.id.item_sign_0);
                ImageView setting_item9_0_check = (ImageView) itemView_9.findViewById(R.id.select_state_0);
                setting_item9_0.setImageResource(R.drawable.function_jksh);
                setting_item9_0.setTag(R.drawable.function_jksh);
                setting_item9_0.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item9_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_jksh)) {
                        setting_item9_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item9_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item9_0_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item9_1 = (ImageView) itemView_9.findViewById(R.id.item_img_1);
                View setting_item9_1_sign = itemView_9.findViewById(R.id.item_sign_1);
                ImageView setting_item9_1_check = (ImageView) itemView_9.findViewById(R.id.select_state_1);
                setting_item9_1.setImageResource(R.drawable.function_jcjl);
                setting_item9_1.setTag(R.drawable.function_jcjl);
                setting_item9_1.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item9_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_jcjl)) {
                        setting_item9_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item9_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item9_1_check.setVisibility(View.INVISIBLE);
                }
                ImageView setting_item9_2 = (ImageView) itemView_9.findViewById(R.id.item_img_2);
                View setting_item9_2_sign = itemView_9.findViewById(R.id.item_sign_2);
                ImageView setting_item9_2_check = (ImageView) itemView_9.findViewById(R.id.select_state_2);
                setting_item9_2.setImageResource(R.drawable.function_tykt);
                setting_item9_2.setTag(R.drawable.function_tykt);
                setting_item9_2.setOnClickListener(functionItemClickListener);
                if (isEditNormalMode) {
                    setting_item9_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_tykt)) {
                        setting_item9_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item9_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item9_2_check.setVisibility(View.INVISIBLE);
                }
                functionListLayout.addView(itemView_9);
            }
        } else {
            //其它设备的功能列表
            //第一个功能组的头部和三个子项
            View itemView_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            // Generic layout for all remaining types. New ASR watches (StringUtil.isNewASRWatch)
            // differ in several slots: stranger call in the capture row, alarm instead of wifi,
            // and a different third row with an optional extra row.
            TextView setting_item1_title = (TextView) itemView_1.findViewById(R.id.item_function_title);
            ImageView setting_item1_0 = (ImageView) itemView_1.findViewById(R.id.item_img_0);
            View setting_item1_0_sign = itemView_1.findViewById(R.id.item_sign_0);
            ImageView setting_item1_0_check = (ImageView) itemView_1.findViewById(R.id.select_state_0);
            ImageView setting_item1_1 = (ImageView) itemView_1.findViewById(R.id.item_img_1);
            View setting_item1_1_sign = itemView_1.findViewById(R.id.item_sign_1);
            ImageView setting_item1_1_check = (ImageView) itemView_1.findViewById(R.id.select_state_1);
            ImageView setting_item1_2 = (ImageView) itemView_1.findViewById(R.id.item_img_2);
            View setting_item1_2_sign = itemView_1.findViewById(R.id.item_sign_2);
            ImageView setting_item1_2_check = (ImageView) itemView_1.findViewById(R.id.select_state_2);
            setting_item1_title.setVisibility(View.VISIBLE);
            setting_item1_title.setText(R.string.communicate_function);
            //第一个子项
            setting_item1_0.setImageResource(R.drawable.function_contact_icon);
            setting_item1_0.setTag(R.drawable.function_contact_icon);
            setting_item1_0.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_contact_icon)) {
                    setting_item1_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_0_check.setVisibility(View.INVISIBLE);
            }
            //第二个子项
            setting_item1_1.setImageResource(R.drawable.function_huafei_icon);
            setting_item1_1.setTag(R.drawable.function_huafei_icon);
            setting_item1_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_huafei_icon)) {
                    setting_item1_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_1_check.setVisibility(View.INVISIBLE);
            }
            // The huafei dot uses "bcNotifySms" per user, as in the other branches.
            boolean showNotifySmsSign0 = SPUtil.getBoolean(mainActivity, "bcNotifySms" + mainActivity.getUserModel().current, false);
            if (showNotifySmsSign0) {
                setting_item1_1_sign.setVisibility(View.VISIBLE);
            } else {
                setting_item1_1_sign.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            setting_item1_2.setImageResource(R.drawable.function_listen_icon);
            setting_item1_2.setTag(R.drawable.function_listen_icon);
            setting_item1_2.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item1_2_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_listen_icon)) {
                    setting_item1_2_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item1_2_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item1_2_check.setVisibility(View.INVISIBLE);
            }
            setting_item1_2.setOnClickListener(functionItemClickListener);
            functionListLayout.addView(itemView_1);

            //第二个功能组的三个子项
            View itemView_capture = getLayoutInflater().inflate(R.layout.item_function, null, false);
            ImageView capture_item_0 = (ImageView) itemView_capture.findViewById(R.id.item_img_0);
            View capture_item_0_sign = itemView_capture.findViewById(R.id.item_sign_0);
            ImageView capture_item_0_check = (ImageView) itemView_capture.findViewById(R.id.select_state_0);
            ImageView capture_item_1 = (ImageView) itemView_capture.findViewById(R.id.item_img_1);
            View capture_item_1_sign = itemView_capture.findViewById(R.id.item_sign_1);
            ImageView capture_item_1_check = (ImageView) itemView_capture.findViewById(R.id.select_state_1);
            ImageView capture_item_2 = (ImageView) itemView_capture.findViewById(R.id.item_img_2);
            View capture_item_2_sign = itemView_capture.findViewById(R.id.item_sign_2);
            ImageView capture_item_2_check = (ImageView) itemView_capture.findViewById(R.id.select_state_2);
            //第一个子项
            capture_item_0.setImageResource(R.drawable.function_capture_icon);
            capture_item_0.setTag(R.drawable.function_capture_icon);
            capture_item_0.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                capture_item_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_capture_icon)) {
                    capture_item_0_check.setImageResource(R.drawable.function_select);
                } else {
                    capture_item_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                capture_item_0_check.setVisibility(View.INVISIBLE);
            }
            //第二个子项（只有新ASR手表显示）
            if (StringUtil.isNewASRWatch(getDeviceType())) {
                capture_item_1.setVisibility(View.VISIBLE);
                // strangerCall == 1 picks the open icon; other values pick the closed one.
                if (deviceModel.strangerCall == 1) {
                    capture_item_1.setImageResource(R.drawable.function_stranger_icon);
                    capture_item_1.setTag(R.drawable.function_stranger_icon);
                    if (isEditNormalMode) {
                        capture_item_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_stranger_icon)) {
                            capture_item_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            capture_item_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        capture_item_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    capture_item_1.setImageResource(R.drawable.function_stranger_icon_close);
                    capture_item_1.setTag(R.drawable.function_stranger_icon_close);
                    if (isEditNormalMode) {
                        capture_item_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_stranger_icon_close)) {
                            capture_item_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            capture_item_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        capture_item_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                capture_item_1.setOnClickListener(functionItemClickListener);
            } else {
                // Hidden, but still occupying its place, so capture stays in slot 0.
                capture_item_1.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            capture_item_2.setVisibility(View.INVISIBLE);
            // The capture dot follows "bcNotifyCapture" plus the current user id.
            boolean showNotifyCaptureSign0 = SPUtil.getBoolean(mainActivity, "bcNotifyCapture" + mainActivity.getUserModel().current, false);
            if (showNotifyCaptureSign0) {
                capture_item_0_sign.setVisibility(View.VISIBLE);
            } else {
                capture_item_0_sign.setVisibility(View.INVISIBLE);
            }
            //W2系列（yw、y2除外）不显示这一组
            if (!deviceModel.deviceType.toLowerCase().contains("w2") || deviceModel.deviceType.toLowerCase().contains("yw")||deviceModel.deviceType.toLowerCase().equals("y2")) {
                // Attached unless the lowercased type contains "w2". Types containing "yw" or
                // equal to "y2" are exceptions. For example, "w2h" is skipped, while "yw2" and
                // "y2" keep the row.
                functionListLayout.addView(itemView_capture);
            }

            //第三个功能组的头部和三个子项
            View itemView_2 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            TextView setting_item2_title = (TextView) itemView_2.findViewById(R.id.item_function_title);
            ImageView setting_item2_0 = (ImageView) itemView_2.findViewById(R.id.item_img_0);
            View setting_item2_0_sign = itemView_2.findViewById(R.id.item_sign_0);
            ImageView setting_item2_0_check = (ImageView) itemView_2.findViewById(R.id.select_state_0);
            ImageView setting_item2_1 = (ImageView) itemView_2.findViewById(R.id.item_img_1);
            View setting_item2_1_sign = itemView_2.findViewById(R.id.item_sign_1);
            ImageView setting_item2_1_check = (ImageView) itemView_2.findViewById(R.id.select_state_1);
            ImageView setting_item2_2 = (ImageView) itemView_2.findViewById(R.id.item_img_2);
            View setting_item2_2_sign = itemView_2.findViewById(R.id.item_sign_2);
            ImageView setting_item2_2_check = (ImageView) itemView_2.findViewById(R.id.select_state_2);
            //第一个子项
            if (StringUtil.isNewASRWatch(getDeviceType())) {
                // New ASR watches show the alarm switch in slot 0 instead of wifi. getAlarmState()
                // picks the open or closed icon and tag.
                if (getAlarmState()) {
                    //闹钟打开
                    setting_item2_0.setImageResource(R.drawable.function_alarm_icon);
                    setting_item2_0.setTag(R.drawable.function_alarm_icon);
                    setting_item2_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item2_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon)) {
                            setting_item2_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item2_0_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //闹钟关闭
                    setting_item2_0.setImageResource(R.drawable.function_alarm_icon_close);
                    setting_item2_0.setTag(R.drawable.function_alarm_icon_close);
                    setting_item2_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item2_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon_close)) {
                            setting_item2_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item2_0_check.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Non-ASR types show wifi here. Their alarm icon appears in the fifth row slot 1
                // instead.
                setting_item2_0.setImageResource(R.drawable.function_wifi_icon);
                setting_item2_0.setTag(R.drawable.function_wifi_icon);
                if (isEditNormalMode) {
                    setting_item2_0_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_wifi_icon)) {
                        setting_item2_0_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_0_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_0_check.setVisibility(View.INVISIBLE);
                }
                setting_item2_0.setOnClickListener(functionItemClickListener);
            }
            //第二个子项
            if(WatchFunctionHelper.isClassForbidOpen(deviceModel)){
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_1.setImageResource(R.drawable.function_class_forbid_icon_close);
                setting_item2_1.setTag(R.drawable.function_class_forbid_icon_close);
                if (isEditNormalMode) {
                    setting_item2_1_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_class_forbid_icon_close)) {
                        setting_item2_1_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_1_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_1_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item2_1.setOnClickListener(functionItemClickListener);
            //第三个子项
            if (deviceModel.forbidShutdown == 1) {
                setting_item2_2.setImageResource(R.drawable.function_forbid_shutdown_icon);
                setting_item2_2.setTag(R.drawable.function_forbid_shutdown_icon);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            } else {
                setting_item2_2.setImageResource(R.drawable.function_forbid_shutdown_icon_close);
                setting_item2_2.setTag(R.drawable.function_forbid_shutdown_icon_close);
                if (isEditNormalMode) {
                    setting_item2_2_check.setVisibility(View.VISIBLE);
                    if (isNormalFunction(R.drawable.function_forbid_shutdown_icon_close)) {
                        setting_item2_2_check.setImageResource(R.drawable.function_select);
                    } else {
                        setting_item2_2_check.setImageResource(R.drawable.function_non_select);
                    }
                } else {
                    setting_item2_2_check.setVisibility(View.INVISIBLE);
                }
            }
            setting_item2_2.setOnClickListener(functionItemClickListener);

            setting_item2_title.setVisibility(View.VISIBLE);
            setting_item2_title.setText(R.string.watch_setting);
            functionListLayout.addView(itemView_2);

            //第四个功能组的三个子项
            View itemView_3 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            //第一个子项
            ImageView setting_item3_0 = (ImageView) itemView_3.findViewById(R.id.item_img_0);
            View setting_item3_0_sign = itemView_3.findViewById(R.id.item_sign_0);
            ImageView setting_item3_0_check = (ImageView) itemView_3.findViewById(R.id.select_state_0);
            // Factory comes first in this row for generic types, with no protocol check.
            setting_item3_0.setImageResource(R.drawable.function_factory_icon);
            setting_item3_0.setTag(R.drawable.function_factory_icon);
            if (isEditNormalMode) {
                setting_item3_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_factory_icon)) {
                    setting_item3_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item3_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            ImageView setting_item3_1 = (ImageView) itemView_3.findViewById(R.id.item_img_1);
            View setting_item3_1_sign = itemView_3.findViewById(R.id.item_sign_1);
            ImageView setting_item3_1_check = (ImageView) itemView_3.findViewById(R.id.select_state_1);
            setting_item3_1.setImageResource(R.drawable.function_unbind_icon);
            setting_item3_1.setTag(R.drawable.function_unbind_icon);
            setting_item3_1.setOnClickListener(functionItemClickListener);
            if (isEditNormalMode) {
                setting_item3_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_unbind_icon)) {
                    setting_item3_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item3_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item3_1_check.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            if (StringUtil.isNewASRWatch(getDeviceType())) {
                // The image is made visible up front because the protocol check below may hide it
                // again.
                itemView_3.findViewById(R.id.item_img_2).setVisibility(View.VISIBLE);
                ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
                View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
                ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
                // y2 gets the cloud gallery. Types containing "yw" get app control. The remaining
                // new ASR types get function_shutdown_icon only when protocol is 6 or higher.
                if (getDeviceType().toLowerCase().equals("y2")){
                    setting_item3_2.setImageResource(R.drawable.function_cloud_gallery_icon);
                    setting_item3_2.setTag(R.drawable.function_cloud_gallery_icon);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_cloud_gallery_icon)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    //按是否支持云图库决定显示
                    if (supportCloud) {
                        setting_item3_2.setVisibility(View.VISIBLE);
                    } else {
                        setting_item3_2.setVisibility(View.INVISIBLE);
                    }
                    // Same cloud status request and red-dot rules as the XiaoXun cloud slots. Here
                    // the icon's visibility is set only from supportCloud, just above.
                    CloudGalleryNetUtils.getDeviceCloudStatus(mainActivity, deviceId, new CloudGalleryNetUtils.ResultListener<DeviceCloudStatus>() {
                        @Override
                        public void onSucceed(DeviceCloudStatus data) {
                            cloudUpdateTime = data.album_point.split("_")[0];
                            mainActivity.runOnUiThread(() -> {
                                if (data != null && data.status == 1) {//打开云图库中的开关状态
                                    //判断是否需要显示红点
                                    String savedCloudRedPointString = SPUtil.getString(mainActivity, deviceId + "cloud_red_point");
                                    boolean showCloudRedPoint = true;
                                    if (savedCloudRedPointString.contains(cloudUpdateTime)) {//和上次记录的更新时间相同，说明已经查看过，不显示红点
                                        showCloudRedPoint = false;
                                    }
                                    if (!showCloudRedPoint) {//不需要显示红点
                                        setting_item3_2_sign.setVisibility(View.INVISIBLE);
                                    } else {
                                        // The dot is shown only beside a visible icon; with
                                        // supportCloud false it stays hidden.
                                        if(setting_item3_2.getVisibility() == View.VISIBLE) {
                                            //需要显示红点
                                            setting_item3_2_sign.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {//后台关闭云图库中的开关状态
                                    // Any status other than 1 clears the stored marker, so a later
                                    // update time shows the dot again.
                                    setting_item3_2_sign.setVisibility(View.INVISIBLE);
                                    SPUtil.setString(mainActivity, deviceId + "cloud_red_point", "");
                                }
                            });
                        }

                        @Override
                        public void onFail(String response, boolean isHttpFail) {

                        }
                    });
                } else if(getDeviceType().toLowerCase().contains("yw")){
                    setting_item3_2.setImageResource(R.drawable.function_app_control_icon);
                    setting_item3_2.setTag(R.drawable.function_app_control_icon);
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_app_control_icon)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // protocol is an int here, unlike the protocol_version string compared in the
                    // W7 branch. Below 6, the slot 2 image is hidden, leaving this row with two
                    // icons.
                    if(deviceModel.protocol >= 6) {
                        setting_item3_2.setImageResource(R.drawable.function_shutdown_icon);
                        setting_item3_2.setTag(R.drawable.function_shutdown_icon);
                        setting_item3_2.setOnClickListener(functionItemClickListener);
                        if (isEditNormalMode) {
                            setting_item3_2_check.setVisibility(View.VISIBLE);
                            if (isNormalFunction(R.drawable.function_shutdown_icon)) {
                                setting_item3_2_check.setImageResource(R.drawable.function_select);
                            } else {
                                setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                            }
                        } else {
                            setting_item3_2_check.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        itemView_3.findViewById(R.id.item_img_2).setVisibility(View.INVISIBLE);
                    }
                }
                functionListLayout.addView(itemView_3);
                // This extra row appears for protocol 6 or higher, or for y2. Slot 0 is always app
                // control. Only y2, xa08 and yw2 (lowercased exact matches) get the reboot and zsb
                // slots; other types leave slots 1 and 2 hidden.
                if(deviceModel.protocol >= 6  || getDeviceType().toLowerCase().equals("y2")) {
                    // 第五个功能组
                    View itemView_3_1 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                    ImageView item3_1_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_0);
                    View item3_1_0_0_sign = itemView_3_1.findViewById(R.id.item_sign_0);
                    ImageView item3_1_0_0_check = (ImageView) itemView_3_1.findViewById(R.id.select_state_0);
                    item3_1_0.setImageResource(R.drawable.function_app_control_icon);
                    item3_1_0.setTag(R.drawable.function_app_control_icon);
                    if (isEditNormalMode) {
                        item3_1_0_0_check.setVisibility( View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_app_control_icon)) {
                            item3_1_0_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            item3_1_0_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        item3_1_0_0_check.setVisibility(View.INVISIBLE);
                    }
                    item3_1_0.setOnClickListener(functionItemClickListener);
                    // Lowercased exact matches. Other types reaching this row get only app
                    // control.
                    if(getDeviceType().toLowerCase().equals("y2")||getDeviceType().toLowerCase().equals("xa08")||getDeviceType().toLowerCase().equals("yw2")){
                        ImageView item3_2_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_1); // 重启
                        View item3_2_0_0_sign = itemView_3_1.findViewById(R.id.item_sign_1);
                        ImageView item3_2_0_0_check = (ImageView) itemView_3_1.findViewById(R.id.select_state_1);
                        item3_2_0.setImageResource(R.drawable.setting_icon_reboot);
                        item3_2_0.setTag(R.drawable.setting_icon_reboot);
                        if (isEditNormalMode) {
                            item3_2_0_0_check.setVisibility( View.VISIBLE);
                            if (isNormalFunction(R.drawable.setting_icon_reboot)) {
                                item3_2_0_0_check.setImageResource(R.drawable.function_select);
                            } else {
                                item3_2_0_0_check.setImageResource(R.drawable.function_non_select);
                            }
                        } else {
                            item3_2_0_0_check.setVisibility(View.INVISIBLE);
                        }
                        item3_2_0.setOnClickListener(functionItemClickListener);
                        ImageView item3_3_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_2);
                        View item3_3_0_0_sign = itemView_3_1.findViewById(R.id.item_sign_2);
                        ImageView item3_3_0_0_check = (ImageView) itemView_3_1.findViewById(R.id.select_state_2);
                        item3_3_0.setImageResource(R.drawable.function_zsb);
                        item3_3_0.setTag(R.drawable.function_zsb);
                        if (isEditNormalMode) {
                            item3_3_0_0_check.setVisibility( View.VISIBLE);
                            if (isNormalFunction(R.drawable.function_zsb)) {
                                item3_3_0_0_check.setImageResource(R.drawable.function_select);
                            } else {
                                item3_3_0_0_check.setImageResource(R.drawable.function_non_select);
                            }
                        } else {
                            item3_3_0_0_check.setVisibility(View.INVISIBLE);
                        }
                        item3_3_0.setOnClickListener(functionItemClickListener);
                        item3_3_0.setVisibility(View.INVISIBLE);
                    }else {
                        ImageView item3_2_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_1);
                        item3_2_0.setVisibility(View.INVISIBLE);
                        ImageView item3_3_0 = (ImageView) itemView_3_1.findViewById(R.id.item_img_2);
                        item3_3_0.setVisibility(View.INVISIBLE);
                    }
                    functionListLayout.addView(itemView_3_1);
                }
            } else {
                ImageView setting_item3_2 = (ImageView) itemView_3.findViewById(R.id.item_img_2);
                View setting_item3_2_sign = itemView_3.findViewById(R.id.item_sign_2);
                ImageView setting_item3_2_check = (ImageView) itemView_3.findViewById(R.id.select_state_2);
                // workMode == 1 shows function_save_mode_icon_close, and any other value shows
                // function_save_mode_icon. The tag follows the icon shown, not the workMode value.
                if (deviceModel.workMode == 1) {
                    setting_item3_2.setImageResource(R.drawable.function_save_mode_icon_close);
                    setting_item3_2.setTag(R.drawable.function_save_mode_icon_close);
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_save_mode_icon_close)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item3_2.setImageResource(R.drawable.function_save_mode_icon);
                    setting_item3_2.setTag(R.drawable.function_save_mode_icon);
                    setting_item3_2.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item3_2_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_save_mode_icon)) {
                            setting_item3_2_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item3_2_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item3_2_check.setVisibility(View.INVISIBLE);
                    }
                }
                functionListLayout.addView(itemView_3);

                //第五个功能组的三个子项
                View itemView_4 = getLayoutInflater().inflate(R.layout.item_function, null, false);
                //第一个子项
                ImageView setting_item4_0 = (ImageView) itemView_4.findViewById(R.id.item_img_0);
                View setting_item4_0_sign = itemView_4.findViewById(R.id.item_sign_0);
                ImageView setting_item4_0_check = (ImageView) itemView_4.findViewById(R.id.select_state_0);
                // Only a btState of 1 or 2, read from "btWalkState_" plus deviceId, counts as on.
                // The default 0 and any other value show the closed bluetooth icon with its own
                // tag.
                if (btState != 2 && btState != 1) {
                    setting_item4_0.setImageResource(R.drawable.function_bluetooth_icon_close);
                    setting_item4_0.setTag(R.drawable.function_bluetooth_icon_close);
                    setting_item4_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_bluetooth_icon_close)) {
                            setting_item4_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_0_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setting_item4_0.setImageResource(R.drawable.function_bluetooth_icon);
                    setting_item4_0.setTag( R.drawable.function_bluetooth_icon);
                    setting_item4_0.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_0_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_bluetooth_icon)) {
                            setting_item4_0_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_0_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_0_check.setVisibility(View.INVISIBLE);
                    }
                }
                //第二个子项
                ImageView setting_item4_1 = (ImageView) itemView_4.findViewById(R.id.item_img_1);
                View setting_item4_1_sign = itemView_4.findViewById(R.id.item_sign_1);
                ImageView setting_item4_1_check = (ImageView) itemView_4.findViewById(R.id.select_state_1);
                // Non-ASR types show the alarm here. New ASR types showed it in row three slot 0,
                // and this row is not built for them.
                if (getAlarmState()) {
                    //闹钟打开
                    setting_item4_1.setImageResource(R.drawable.function_alarm_icon);
                    setting_item4_1.setTag(R.drawable.function_alarm_icon);
                    setting_item4_1.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_1_check.setVisibility(View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon)) {
                            setting_item4_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_1_check.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //闹钟关闭
                    setting_item4_1.setImageResource(R.drawable.function_alarm_icon_close);
                    setting_item4_1.setTag( R.drawable.function_alarm_icon_close);
                    setting_item4_1.setOnClickListener(functionItemClickListener);
                    if (isEditNormalMode) {
                        setting_item4_1_check.setVisibility( View.VISIBLE);
                        if (isNormalFunction(R.drawable.function_alarm_icon_close)) {
                            setting_item4_1_check.setImageResource(R.drawable.function_select);
                        } else {
                            setting_item4_1_check.setImageResource(R.drawable.function_non_select);
                        }
                    } else {
                        setting_item4_1_check.setVisibility(View.INVISIBLE);
                    }
                }
                //第三个子项
                ImageView setting_item4_2 = (ImageView) itemView_4.findViewById(R.id.item_img_2);
                View setting_item4_2_sign = itemView_4.findViewById(R.id.item_sign_2);
                ImageView setting_item4_2_check = (ImageView) itemView_4.findViewById(R.id.select_state_2);
                // Slot 2 of this row is always hidden.
                setting_item4_2.setVisibility(View.INVISIBLE);
                functionListLayout.addView(itemView_4);
            }

            //第六个功能组的头部和三个子项
            View itemView_5 = getLayoutInflater().inflate(R.layout.item_function, null, false);
            TextView setting_item5_title = (TextView) itemView_5.findViewById(R.id.item_function_title);
            ImageView setting_item5_0 = (ImageView) itemView_5.findViewById(R.id.item_img_0);
            View setting_item5_0_sign = itemView_5.findViewById(R.id.item_sign_0);
            ImageView setting_item5_0_check = (ImageView) itemView_5.findViewById(R.id.select_state_0);
            ImageView setting_item5_1 = (ImageView) itemView_5.findViewById(R.id.item_img_1);
            View setting_item5_1_sign = itemView_5.findViewById(R.id.item_sign_1);
            ImageView setting_item5_1_check = (ImageView) itemView_5.findViewById(R.id.select_state_1);
            ImageView setting_item5_2 = (ImageView) itemView_5.findViewById(R.id.item_img_2);
            View setting_item5_2_sign = itemView_5.findViewById(R.id.item_sign_2);
            ImageView setting_item5_2_check = (ImageView) itemView_5.findViewById(R.id.select_state_2);
            setting_item5_title.setVisibility(View.VISIBLE);
            setting_item5_title.setText(R.string.study_play);
            //第一个子项
            setting_item5_0.setImageResource(R.drawable.function_sport_icon);
            setting_item5_0.setTag(R.drawable.function_sport_icon);
            if (isEditNormalMode) {
                setting_item5_0_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_sport_icon)) {
                    setting_item5_0_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item5_0_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item5_0_check.setVisibility(View.INVISIBLE);
            }
            setting_item5_0.setOnClickListener(functionItemClickListener);
            //第二个子项
            setting_item5_1.setImageResource(R.drawable.function_body_icon);
            setting_item5_1.setTag(R.drawable.function_body_icon);
            if (isEditNormalMode) {
                setting_item5_1_check.setVisibility(View.VISIBLE);
                if (isNormalFunction(R.drawable.function_body_icon)) {
                    setting_item5_1_check.setImageResource(R.drawable.function_select);
                } else {
                    setting_item5_1_check.setImageResource(R.drawable.function_non_select);
                }
            } else {
                setting_item5_1_check.setVisibility(View.INVISIBLE);
            }
            setting_item5_1.setOnClickListener(functionItemClickListener);
            //W2H及新ASR手表不显示身高采集
            if (deviceModel.deviceType.toLowerCase().contains("w2h") || StringUtil.isNewASRWatch(getDeviceType())) {
                setting_item5_1.setVisibility(View.INVISIBLE);
                setting_item5_1_check.setVisibility(View.INVISIBLE);
            }
            //第三个子项
            setting_item5_2.setVisibility(View.INVISIBLE);
            functionListLayout.addView(itemView_5);
        }

        //最后一个功能组（意见反馈等功能）
        View itemView_8 = getLayoutInflater().inflate(R.layout.item_function, null, false);
        TextView setting_item8_title = (TextView) itemView_8.findViewById(R.id.item_function_title);
        ImageView setting_item8_0 = (ImageView) itemView_8.findViewById(R.id.item_img_0);
        View setting_item8_0_sign = itemView_8.findViewById(R.id.item_sign_0);
        ImageView setting_item8_0_check = (ImageView) itemView_8.findViewById(R.id.select_state_0);
        ImageView setting_item8_1 = (ImageView) itemView_8.findViewById(R.id.item_img_1);
        View setting_item8_1_sign = itemView_8.findViewById(R.id.item_sign_1);
        ImageView setting_item8_1_check = (ImageView) itemView_8.findViewById(R.id.select_state_1);
        ImageView setting_item8_2 = (ImageView) itemView_8.findViewById(R.id.item_img_2);
        View setting_item8_2_sign = itemView_8.findViewById(R.id.item_sign_2);
        ImageView setting_item8_2_check = (ImageView) itemView_8.findViewById(R.id.select_state_2);
        setting_item8_title.setVisibility(View.VISIBLE);
        setting_item8_title.setText(R.string.feedback_service);
        //第一个子项
        setting_item8_0.setImageResource(R.drawable.function_jixiu_icon);
        setting_item8_0.setTag(R.drawable.function_jixiu_icon);
        if (isEditNormalMode) {
            setting_item8_0_check.setVisibility(View.VISIBLE);
            if (isNormalFunction(R.drawable.function_jixiu_icon)) {
                setting_item8_0_check.setImageResource(R.drawable.function_select);
            } else {
                setting_item8_0_check.setImageResource(R.drawable.function_non_select);
            }
        } else {
            setting_item8_0_check.setVisibility(View.INVISIBLE);
        }
        setting_item8_0.setOnClickListener(functionItemClickListener);
        //第二个子项
        setting_item8_1.setImageResource(R.drawable.function_feedback_icon);
        setting_item8_1.setTag( R.drawable.function_feedback_icon);
        if (isEditNormalMode) {
            setting_item8_1_check.setVisibility(View.VISIBLE);
            if (isNormalFunction(R.drawable.function_feedback_icon)) {
                setting_item8_1_check.setImageResource(R.drawable.function_select);
            } else {
                setting_item8_1_check.setImageResource(R.drawable.function_non_select);
            }
        } else {
            setting_item8_1_check.setVisibility(View.INVISIBLE);
        }
        setting_item8_1.setOnClickListener(functionItemClickListener);
        //第三个子项不显示
        itemView_8.findViewById(R.id.item_2).setVisibility(View.INVISIBLE);
        // The third slot's container is hidden just before attaching, which hides its check mark
        // and dot with it.
        functionListLayout.addView(itemView_8);
    }

}
