/*
 * Bridges JavaScript in an AgentWeb page to native Android features. Page scripts call the
 * @JavascriptInterface methods. Each method either answers by invoking a named JavaScript function
 * through agent's JS entrance, or hands the work to the host through OnDialogCallbackListener, the
 * clipboard, an SMS intent or the IWXAPI client. Most methods post their work to the main-looper
 * Handler deliver, because WebView runs bridge calls on a background thread while UI, WebView and
 * Activity calls belong on the main thread. The Activity given to the constructor is shared by
 * every method and is cast to BaseActivity or FragmentActivity where those types are needed.
 */
package com.dralatro.rbmanager.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PublicAndroidInterface {
    private final static String TAG = "PublicAndroidInterface";
    private IWXAPI api;
    private OnDialogCallbackListener listener;
    /**
     * Runnables posted here run on the UI thread in the order they were posted, after the bridge
     * call has already returned to the page.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private Activity context;
    private AgentWeb agent;
    private Fragment fragment;
    private boolean isFullScreenMode;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public PublicAndroidInterface setFullScreenMode(boolean fullScreenMode) {
        isFullScreenMode = fullScreenMode;
        return this;
    }

    /**
     * Creates the IWXAPI client and registers it with the app id from Util.getWXAppId, so context
     * must be usable while constructing.
     */
    public PublicAndroidInterface(AgentWeb agent, Activity context, OnDialogCallbackListener listener, Fragment fragment) {
        this.agent = agent;
        this.context = context;
        this.listener = listener;
        this.fragment = fragment;

        api = WXAPIFactory.createWXAPI(context, Util.getWXAppId(context), false);
        api.registerApp(Util.getWXAppId(context));
    }

    /**
     * The page gets no return value; it must wait for its callJsToGetAPPMsg function to be called
     * with the AppMsgBean serialized as JSON.
     */
    @JavascriptInterface
    public void callAndroidToGetAPPMsg() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                AppMsgBean appMsgBean = new AppMsgBean(context);
                agent.getJsAccessEntrace().quickCallJs("callJsToGetAPPMsg", GsonUtils.toJsonString(appMsgBean));
            }
        });
    }

    @JavascriptInterface
    public void callAndroidSetBarColor(String jsonMsg) {
    }

    /**
     * Replies to callJsToGetUserInfo with the stored registration response wrapped as
     * {"data":{"user":...}}; the response is read when the runnable runs on the main thread, not
     * when the page calls.
     */
    @JavascriptInterface
    public void callAndroidToGetUserInfo() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                MobileRegisterResponse mobileRegisterResponse = Util.getMobileRegisterResponse();
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("user", mobileRegisterResponse);
                map.put("data", dataMap);

                Gson gson = new Gson();
                String info = gson.toJson(map);

                agent.getJsAccessEntrace().quickCallJs("callJsToGetUserInfo", info);
            }
        });
    }

    /**
     * Uses the same reply shape and JavaScript target as callAndroidToGetUserInfo, plus
     * is_ware_platform set to 1 inside data, so the page receives
     * {"data":{"user":...,"is_ware_platform":1}}; the JSON is also logged.
     */
    @JavascriptInterface
    public void callAndroidToGetUserMsg() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                MobileRegisterResponse mobileRegisterResponse = Util.getMobileRegisterResponse();
                Log.i(TAG, "mobileRegisterResponse: " + mobileRegisterResponse);
                Map<String,Object> map = new HashMap<>();
                Map<String,Object> dataMap = new HashMap<>();
                dataMap.put("user",mobileRegisterResponse);
                dataMap.put("is_ware_platform",1);
                map.put("data",dataMap);

                Gson gson = new Gson();
                String info = gson.toJson(map);
                Log.i(TAG, "run: " + info);

                agent.getJsAccessEntrace().quickCallJs("callJsToGetUserInfo", info);
            }
        });
    }

    /**
     * Requires the hosting Activity to be a BaseActivity; with any other Activity the cast throws
     * on the main thread.
     */
    @JavascriptInterface
    public void callAndroidTokenInvalid() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) context).relogin();
            }
        });
    }

    /**
     * listener is not null-checked here, unlike in callAndroidToPay, so it must be set before the
     * page asks for a scan; style is passed through unchanged.
     */
    @JavascriptInterface
    public void callAndroidToScan(final String style) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                listener.onScan(style);
            }
        });
    }

    /**
     * Expects msg as JSON with people and content. For example, {"people":"123","content":"hi"}
     * opens an SMS app at smsto:123 with body hi. The work runs on the main thread after a 100 ms
     * delay.
     */
    @JavascriptInterface
    public void callAndroidToSendSMS(final String msg) {
        deliver.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Malformed JSON, a null result from Gson, or no app handling ACTION_SENDTO all
                // land in the catch, which logs the stack trace and shows a short failure toast.
                try {
                    SendSmsBean sendSmsBean = new Gson().fromJson(msg, SendSmsBean.class);
                    Uri uri = Uri.parse("smsto:" + sendSmsBean.getPeople());

                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", sendSmsBean.getContent());
                    context.startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(context, "发送失败！", Toast.LENGTH_SHORT).show();
                }

            }
        }, 100);
    }

    /**
     * Closes the Activity straight from the calling thread without posting; does nothing when
     * context is null.
     */
    @JavascriptInterface
    public void callAndroidToFinish() {
        if (context != null) {
            context.finish();
        }
    }


    /**
     * Called on the bridge thread; a null listener makes this a silent no-op.
     */
    @JavascriptInterface
    public void callAndroidToPhotoWithLocation(){
        if (listener != null) {
            listener.photoWithLocation();
        }
    }

    /**
     * phone is forwarded as given; the listener decides how to dial, and it is called on the
     * bridge thread.
     */
    @JavascriptInterface
    public void callAndroidToCallUp(final String phone) {
        if (listener != null) {
            listener.callPhone(phone);
        }
    }

    @JavascriptInterface
    public void callAndroidToShare(final String msg) {
    }

    @JavascriptInterface
    public void callAndroidToGetLocationMsg() {
    }

    /**
     * Builds a separate IWXAPI client instead of reusing the field. msg is handed to AppletUtil
     * only when that client reports its app as installed; otherwise a toast is shown.
     */
    @JavascriptInterface
    public void callAndroidToOpenOrShareSmallProgram(final String msg) {
        //打开微信小程序
        IWXAPI api = WXAPIFactory.createWXAPI(context, Util.getWXAppId(context), false);
        api.registerApp(Util.getWXAppId(context));
        boolean installed = api.isWXAppInstalled();
        if (installed) {
            AppletUtil.solveAppletMsg(context, msg);
        } else {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs on the calling thread; WebHelper decides how msg becomes a new page.
     */
    @JavascriptInterface
    public void callAndroidToOpenNewPage(final String msg) {
        //跳转到新的WEb页面
        new WebHelper().openNewH5(msg,context);
    }

    /**
     * The runnable puts msg on the clipboard as plain text and then shows the confirmation dialog;
     * both steps run on the main thread, which showing the dialog needs.
     */
    @JavascriptInterface
    public void callAndroidToCopyWechat( String msg){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("wechat_name", msg);

                clipboardManager.setPrimaryClip(clipData);
                showJoinDialog("复制成功", "到微信“添加好友”界面黏贴微信号并搜索");
            }
        });

    }

    /**
     * A null listener drops the payment request silently; payInfo is forwarded unparsed.
     */
    @JavascriptInterface
    public void callAndroidToPay(final String payInfo) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPay(payInfo);
                }
            }
        });

    }

    /**
     * Builds a dialog that back and outside touches can't dismiss, so only its two buttons leave
     * it; the positive button calls Util.launchapp(context). Title and body strings are captured
     * by the config callbacks.
     */
    private void showJoinDialog(String titleString, String bodyString) {
        CircleDialog.Builder builder = new CircleDialog.Builder().configDialog(new ConfigDialog() {
            @Override
            public void onConfig(DialogParams params) {
                params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_bg_color);
                params.radius = context.getResources().getInteger(R.integer.confirm_dialog_bg_radius);
                params.canceledOnTouchOutside = false;
                params.cancelable = false;
            }
        }).configTitle(new ConfigTitle() {
            @Override
            public void onConfig(TitleParams params) {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.height = 0;
                params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_title_textsize);
                params.styleText = Typeface.BOLD;
                params.textColor = context.getResources().getColor(R.color.confirm_dialog_title_color);
                params.text = titleString;
                // Padding order is left, top, right, bottom, each dimension truncated to int.
                params.padding = new int[]{(int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_left)
                        , (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_top)
                        , (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_right)
                        , (int) context.getResources().getDimension(R.dimen.confirm_dialog_title_padding_bottom)};
            }
        }).setWidth(0.7f)
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_min_height);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_body_textview_textsize);
                        params.padding = new int[]{(int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_left)
                                , (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_top)
                                , (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_right)
                                , (int) context.getResources().getDimension(R.dimen.confirm_dialog_body_textview_padding_bottom)};
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_body_text_color);
                        params.text = bodyString;
                    }
                }).setPositive("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.launchapp(context);
                    }
                }).configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        // Replaces the empty label passed to setPositive above.
                        params.text = "打开微信";

                    }
                }).setNegative("", new View.OnClickListener() {
                    // No extra action on the negative button; its label comes from a string
                    // resource in configNegative.
                    @Override
                    public void onClick(View v) {
                    }
                }).configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.height = (int) context.getResources().getDimension(R.dimen.confirm_dialog_button_height);
                        params.textSize = context.getResources().getInteger(R.integer.confirm_dialog_button_textsize);
                        params.textColor = context.getResources().getColor(R.color.confirm_dialog_button_text_color);
                        params.backgroundColor = context.getResources().getColor(R.color.confirm_dialog_button_normal_color);
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.text = context.getResources().getString(R.string.confirm_dialog_button_negative_text);
                    }
                });
        // Throws ClassCastException unless the Activity is a FragmentActivity, since show needs
        // its support fragment manager.
        builder.show(((FragmentActivity) context).getSupportFragmentManager());
    }
    /**
     * Calls listener directly on the bridge thread with no null check.
     */
    @JavascriptInterface
    public void callAndroidToShowMoreDialog(){
        listener.toShowWebMore();
    }
    /**
     * Serialized field by field by GsonUtils. statusBarHeight is measured each time a bean is
     * built, which happens on every callAndroidToGetAPPMsg call.
     */
    public class AppMsgBean {
        private String appId = "com.dralatro.smartwatch";
        private String version = "1.0.0";
        private int version_code = 220926001;
        private int statusBarHeight = BarUtils.getStatusBarHeight();


        public AppMsgBean(Context context) {
        }
    }

    public class WebMessageEntity {
        private Integer control;
        private String type;
        private String value;
        private String valueType;
        private String iconImg;

        public Integer getControl() {
            return control;
        }

        public void setControl(Integer control) {
            this.control = control;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueType() {
            return valueType;
        }

        public void setValueType(String valueType) {
            this.valueType = valueType;
        }

        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }
    }

    /**
     * Gson binding target for callAndroidToSendSMS; the JSON keys must be exactly people and
     * content.
     */
    public class SendSmsBean {
        private String people;
        private String content;

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public class WebPayEntity {
        private String orderNumber;
        private float money;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }

    /**
     * Host-side callbacks; this class invokes photoWithLocation, onScan, onPay, callPhone and
     * toShowWebMore.
     */
    public interface OnDialogCallbackListener {
        void photoWithLocation();
        void onDismiss();

        void onScan(String style);

        void onShow();

        void onPay(String payInfo);

        void needWaitingBackUserMsgJs();

        void callPhone(String phoneNum);
        void toShowWebMore();
    }

    public OnDialogCallbackListener getListener() {
        return listener;
    }

    /**
     * Posted runnables read listener when they run, so replacing it also affects requests already
     * queued on deliver.
     */
    public void setListener(OnDialogCallbackListener listener) {
        this.listener = listener;
    }
}
