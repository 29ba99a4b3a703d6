/*
 * Hosts a web page in an AgentWeb view and links it to native features through a JavaScript object
 * named "android". initView reads the "url" argument, builds the web view into ly_web and
 * registers for EventBus events; onDestroy tears the view down and unregisters. Page calls arrive
 * through the listener from getPublicAndroidListen: they start scanning, payment or phone calls,
 * or ask for user info, and each reply goes back to the page through quickCallJs on mAgentWeb.
 * File uploads flow from the chrome client's chooser callback to a camera/gallery dialog, then a
 * permission request, then a picker activity, and end in onActivityResult. The WebView's pending
 * upload callback is kept in mValueCallback until one of two helpers answers it.
 */
package com.dralatro.rbmanager.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.rbmanager.base.BaseFragment;
import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.jixiu.mode.event.UpdateBarCodeEvent;
import com.dralatro.rbmanager.jixiu.mode.event.UpdatePayInfoEvent;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.jixiu.ui.activity.BarCodeActivity;
import com.dralatro.rbmanager.jixiu.util.PayResult;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.MediaFileTools;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose web page can call back into native code. There is no presenter, and initData and
 * loadData do nothing, so all setup happens in initView.
 */
public class PublicWebFragment extends BaseFragment {

    /**
     * Null until initWebView runs, and null again for a moment while the retry button rebuilds it.
     * The EventBus handlers use it without a null check.
     */
    public AgentWeb mAgentWeb;
    private RelativeLayout errorView;
    /**
     * The WebView's callback for the current file chooser request. At most one is held at a time,
     * and disimissValueCallBack or sucValueCallBack clears it once it has been answered.
     */
    private ValueCallback<Uri[]> mValueCallback;
    /**
     * Taken from the "url" argument. It is also used to drop page titles that only repeat the
     * address.
     */
    private String webUrl;

    private RxPermissions mRxPermissions;
    private MediaFileTools fileTools;
    /**
     * 201 serves as both the dialog type and the request code for the image picker. 204 only
     * chooses the video branch; video results come back under 205 (capture) or 206 (gallery).
     */
    public final static int REQUEST_CODE_IMAGE = 201;
    public final static int REQUEST_CODE_VIDEO = 204;
    public final static int REQUEST_VIDEO_CAPTURE = 205;
    public final static int REQUEST_VIDEO_SELECT = 206;

    private LinearLayout ly_web;

    private OnSetTitleLister onSetTitleLister;
    private static final String TAG = "PublicWebFragment";
    /**
     * Created on first use in startCallPhone and reused for later calls.
     */
    protected PhoneRecordUtil phoneRecordUtil;
    /**
     * needWaitingBackUserMsgJs replies to the page only while this is true. It starts false.
     */
    private boolean loadUsermeg = false;

    private TextView btn_retry;//添加刷新按键

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_public_web;
    }

    @Override
    public void initView(final View rootView) {
        // Registered here and unregistered in onDestroy, so the two EventBus handlers run only
        // while the fragment is alive.
        registerEventBus(this);
        webUrl = getArguments().getString("url");
        errorView = (RelativeLayout) rootView.findViewById(R.id.fail_container);
        btn_retry = rootView.findViewById(R.id.btn_retry);
        // Retry has two paths. If a web view exists, it is destroyed and a new one is built into
        // an emptied container. Otherwise the location permission path in getPermission decides
        // whether to build one.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加刷新可以使加载失败时重新获取数据
                if (mAgentWeb != null) {
                    mAgentWeb.destroy();
                    mAgentWeb = null;
                    // Clearing the container keeps the new AgentWeb view from being added next to
                    // the old one.
                    ly_web.removeAllViews();
                    errorView.setVisibility(View.GONE);
                    initWebView();
                } else {
                    getPermission(rootView);
                }
            }
        });
        // ly_web has to be set before initWebView, because AgentWeb is attached to it as its
        // parent.
        ly_web = (LinearLayout) rootView.findViewById(R.id.ly_web);
        //加载失败
        errorView.setVisibility(View.GONE);
        //初始化webview
        initWebView();
        //文件选择权限注册
        mRxPermissions = new RxPermissions(this);

        // Used in onActivityResult to turn a returned video Uri into a file path for the size
        // check.
        fileTools = MediaFileTools.getInstance(getContext());

    }

    /**
     * Asks for fine location with its own RxPermissions instance. If granted, it hides the error
     * view and builds the web view. If denied, it shows the error view so the retry button stays
     * available.
     */
    private void getPermission(final View rootView) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            ly_web = (LinearLayout) rootView.findViewById(R.id.ly_web);
                            //加载失败
                            errorView.setVisibility(View.GONE);
                            //初始化webview
                            initWebView();
                        }else {
                            //加载失败
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Builds the page and chrome clients, loads webUrl and then adds the JavaScript bridge. The
     * chrome client's callbacks feed the file chooser flow and the title listener.
     */
    private void initWebView() {
        MyWebClient myWebClient = new MyWebClient(errorView);
        MyWebChomeClient myWebChomeClient = new MyWebChomeClient(new MyWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {

            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                //回调方法  返回文件路径,  fileChooserParams可以获取文件类型
                String acceptType = null;
                for (String type : fileChooserParams.getAcceptTypes()) {
                    acceptType = type;
                }
                // A request that is still pending gets a null answer before being replaced, so the
                // WebView is not left waiting on an old chooser.
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                }
                mValueCallback = filePathCallback;
                if (acceptType != null && acceptType.contains("image")) {
                    showDialog(getContext(), REQUEST_CODE_IMAGE);
                } else if (acceptType != null && acceptType.contains("video")) {
                    showDialog(getContext(), REQUEST_CODE_VIDEO);
                } else {
                    // Types that contain neither "image" nor "video" are cancelled straight away
                    // with a null result.
                    disimissValueCallBack();
                }
                return true;
            }

            @Override
            public void webFinish() {

            }

            @Override
            public void getWebTitle(String title) {
                // Titles equal to the loaded URL are skipped, so the listener receives only real
                // page titles.
                if (onSetTitleLister != null && !title.equals(webUrl)) {
                    onSetTitleLister.onSetTitle(title);
                }
            }
        });
        // AgentWeb fills ly_web, shows a grey progress indicator and starts loading webUrl. The
        // page client receives errorView to handle load failures.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ly_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.parseColor("#888888"))
                .setWebViewClient(myWebClient)
                .setWebChromeClient(myWebChomeClient)
                .createAgentWeb()
                .ready()
                .go(webUrl);
        // The page sees this bridge as window.android. The cast requires the fragment to be
        // attached to an Activity when this runs.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new PublicAndroidInterface(mAgentWeb, (Activity) getContext(), getPublicAndroidListen(), this));
    }

    /**
     * Protected so that a subclass can swap in its own handling of the page's requests. Each
     * method below is called from the web page through the bridge.
     */
    protected PublicAndroidInterface.OnDialogCallbackListener getPublicAndroidListen() {
        return new PublicAndroidInterface.OnDialogCallbackListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            //扫码
            @Override
            public void onScan(String type) {
                // stype defaults to 0, so a value that is not a number, such as "abc", still opens
                // the scanner. The values 1, 0 and -1 all open it, while any other number, such as
                // 2, does nothing.
                int stype=0;
                try {
                    stype = Integer.parseInt(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (stype == 1) {
                    qrcodePermission();
                } else if (stype == 0) {
                    qrcodePermission();
                } else if (stype == -1) {
                    qrcodePermission();
                }
            }

            //支付接口：微信、支付宝
            @Override
            public void onPay(String jsonData) {
                try {
                    // The page's JSON is parsed into JSPayInfo. Any failure, including malformed
                    // JSON, is caught below, only printed, and nothing reaches the page.
                    JSPayInfo info = new Gson().fromJson(jsonData, JSPayInfo.class);
                    // Each result callback posts its work to the main looper, so the toasts and
                    // payment SDK calls run on the UI thread whatever thread the callback arrives
                    // on.
                    WebNetManger.requestWxPayInfo(getContext(), info, new WebNetManger.CallBack() {
                        @Override
                        public void onGetWXPayInfoSuccess(WXPayResponse wxPayResponse) {
                            new Handler(getContext().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    PayManager.wxPay(MyApp.getInstance().api, wxPayResponse);
                                }
                            });
                        }

                        @Override
                        public void onGetAliPayInfoSuccess(AliPayResponse aliPayResponse) {
                            final String orderInfo = aliPayResponse.getData();
                            new Handler(getContext().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // This Handler is built inside a runnable on the main looper,
                                    // so its handleMessage also runs there. Only what == 1 carries
                                    // the result map.
                                    PayManager.aliPay(getActivity(), orderInfo, new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (msg.what == 1) {
                                                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                                String resultStatus = payResult.getResultStatus();
                                                // Only status "9000" counts as success and tells the
                                                // page through callJsPayResult. Any other status
                                                // just shows the failure toast.
                                                if (TextUtils.equals(resultStatus, "9000")) {
                                                    UIUtils.showToast(R.string.wxpay_success);
                                                    mAgentWeb.getJsAccessEntrace().quickCallJs("callJsPayResult");
                                                } else {
                                                    UIUtils.showToast(R.string.wxpay_fail);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(final String msg) {
                            new Handler(getContext().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast(msg);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //拨打电话
            @Override
            public void callPhone(String jsonData) {
                Log.i("hwj_test", "make call ---------------- " + jsonData);
                // The JSON from the page is passed on unchanged as the number to dial.
                startCallPhone(jsonData);

            }

            //获取用户信息
            @Override
            public void needWaitingBackUserMsgJs() {
                if (loadUsermeg) {
                    // msg starts empty, so the response is built each time this branch runs.
                    String msg = "";
                    if (TextUtils.isEmpty(msg)) {
                        MobileRegisterResponse userInfoResponse = Util.getMobileRegisterResponse();
                        Map<String, Object> rootMap = new HashMap<>();
                        Map<String, Object> responseMap = new HashMap<>();
                        responseMap.put("user", userInfoResponse);
                        // Picks warrantyUser in order. It uses the current bound IMEI if that is
                        // non-empty, otherwise the IMEI of the first listed device. It falls back
                        // to "-2" when the device list response is null, its data is null or the
                        // list is empty.
                        if (TextUtils.isEmpty(MyApp.getInstance().getBindInfo().getCurBindImei())) {
                            if (MyApp.getInstance().getBindInfo().getDeviceListResponse() == null) {
                                responseMap.put("warrantyUser", "-2");
                            }else if (MyApp.getInstance().getBindInfo().getDeviceListResponse().getData() != null) {
                                if (MyApp.getInstance().getBindInfo().getDeviceListResponse().getData().size() > 0) {
                                    responseMap.put("warrantyUser", MyApp.getInstance().getBindInfo().getDeviceListResponse().getData().get(0).getImei());
                                } else {
                                    responseMap.put("warrantyUser", "-2");
                                }
                            } else {
                                responseMap.put("warrantyUser", "-2");
                            }
                        } else {
                            responseMap.put("warrantyUser", MyApp.getInstance().getBindInfo().getCurBindImei());
                        }
                        rootMap.put("data", responseMap);
                        Gson gson = new Gson();
                        // The resulting shape is {"data":{"user":{...},"warrantyUser":"-2"}}, with
                        // "-2" in the no-device case.
                        msg = gson.toJson(rootMap);
                    }
                    mAgentWeb.getJsAccessEntrace().quickCallJs("callJsToGetUserMsg", msg);
                }
            }

            @Override
            public void toShowWebMore() {
            }

            @Override
            public void photoWithLocation() {

            }
        };
    }

    /**
     * Dials through PhoneRecordUtil on the main looper. When the call finishes, the page receives
     * {"code":0,"data":{"phone":...,"call_log":...}} through callJsToFinishCallPhone.
     */
    protected void startCallPhone(String telePhone) {
        if (phoneRecordUtil == null) {
            phoneRecordUtil = new PhoneRecordUtil(getContext(), this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                phoneRecordUtil.toCallPhone(telePhone, (phone, callLog) -> {
                    Map<String, Object> root = new HashMap<>();
                    root.put("code", Integer.valueOf(0));
                    Map<String, Object> data = new HashMap<>();
                    data.put("phone", phone);
                    data.put("call_log", callLog);
                    root.put("data", data);
                    String str = new Gson().toJson(root);
                    mAgentWeb.getJsAccessEntrace().quickCallJs("callJsToFinishCallPhone", str);
                });

            }
        });
    }

    /**
     * Runs on the main thread through EventBus. It hands the scanned code from UpdateBarCodeEvent
     * to the page's callJsToScan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBarCodeEvent(UpdateBarCodeEvent event) {
        //把扫码结果回传给网页
        final String barCode = event.getBarCode();
        mAgentWeb.getJsAccessEntrace().quickCallJs("callJsToScan", barCode);
    }

    /**
     * Sends the page the same no-argument callJsPayResult signal that a successful Alipay result
     * sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePayInfoEvent(UpdatePayInfoEvent e) {
        mAgentWeb.getJsAccessEntrace().quickCallJs("callJsPayResult");
    }


    /**
     * The host sets this to receive page titles. If it is null, titles are simply dropped.
     */
    public void setOnSetTitleLister(OnSetTitleLister onSetTitleLister) {
        this.onSetTitleLister = onSetTitleLister;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            // Tells the page that it is visible again each time the fragment resumes, once a web
            // view exists.
            mAgentWeb.getJsAccessEntrace().quickCallJs("callJsToPageShow");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            // Clears the web cache before destroying the view, then drops the EventBus
            // registration that initView made.
            mAgentWeb.clearWebCache();
            mAgentWeb.destroy();
        }
        unregisterEventBus(this);
    }

    /**
     * 选择相机相册
     *
     * @param context 上下文
     * @param type    类型
     */
    private void showDialog(Context context, int type) {

        // The first item reads "record" for video requests and "camera" for images, and the second
        // is the gallery. Position 0 leads to cameraPermission and position 1 to
        // pickPicPermission.
        String[] stringItems = {
                (type == REQUEST_CODE_VIDEO) ? UIUtils.getString(R.string.join_activity_record)
                        : UIUtils.getString(R.string.join_activity_camara),
                UIUtils.getString(R.string.join_activity_gallery)};
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                        params.animStyle = R.style.dialogWindowAnim;
                    }
                })
                .setItems(stringItems, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            cameraPermission(type);
                        } else if (position == 1) {
                            pickPicPermission(type);
                        } else {
                            // Any other position, or the cancel button below, answers the pending
                            // chooser with null.
                            disimissValueCallBack();
                        }
                        return true;
                    }
                })
                .setNegative(UIUtils.getString(R.string.join_activity_image_picker_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disimissValueCallBack();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Routes picker results back to the pending chooser. Images use the first selected ImageItem
     * path. Videos from the camera or gallery go through a size check. A null intent, or any other
     * request code, results in a null answer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == REQUEST_CODE_IMAGE) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {

                // The image picker is limited to one item, so only the first entry is forwarded as
                // a single file Uri.
                sucValueCallBack(new File(images.get(0).path));

            }
        } else if (data != null && requestCode == REQUEST_VIDEO_CAPTURE) {
            Uri videoUri = data.getData();
            String vpath = fileTools.getPath(videoUri);
            if (vpath != null) {
                File file = new File(vpath);
                if (file.exists()) {
                    // The limit is 1024 * 1024 * 20 = 20,971,520 bytes. A 25 MB clip shows the
                    // "file too large" toast and cancels the upload with null, while a 5 MB clip
                    // is sent.
                    if (file.length() > 1024 * 1024 * 20) {
                        UIUtils.showToast("文件过大");
                        disimissValueCallBack();
                    } else {
                        sucValueCallBack(file);
                    }


                }
            }
        } else if (data != null && requestCode == REQUEST_VIDEO_SELECT) {
            Uri videoUri = data.getData();
            String vpath = fileTools.getPath(videoUri);
            if (vpath != null) {
                File file = new File(vpath);
                if (file.exists()) {
                    // The same 20,971,520-byte limit applies to videos picked from the gallery as
                    // to recorded ones.
                    if (file.length() > 1024 * 1024 * 20) {
                        UIUtils.showToast("文件过大");
                        disimissValueCallBack();
                    } else {
                        sucValueCallBack(file);
                    }
                }
            }
        } else {
            disimissValueCallBack();
        }
    }

    /**
     * 判断相机权限
     */
    private void cameraPermission(final int type) {
        final List<String> permissions = new ArrayList<>();
        int permissionCamare = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCamare != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            final AlertDialog permissionDialog = new AlertDialog.Builder(getContext()).create();
            permissionDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            permissionDialog.setMessage("我们将申请使用相机权限，提供拍摄图片服务");
            permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                    (dialog1, which) -> {
                        mRxPermissions
                                .request(permissions.toArray(new String[]{}))
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            if (type == REQUEST_CODE_VIDEO) {
                                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                                // EXTRA_DURATION_LIMIT is in seconds, so recordings
                                                // stop at 20 seconds. Quality 0 asks the camera app
                                                // for low quality. The result comes back as
                                                // REQUEST_VIDEO_CAPTURE, not as type.
                                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);//限制时长
                                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
                                            } else {
                                                // For images, the picker grid opens with the "TAKE"
                                                // extra and a limit of 1. Its result returns under
                                                // type, which is 201.
                                                ImagePicker.getInstance().setSelectLimit(1);
                                                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                                intent.putExtra("TAKE", true);
                                                startActivityForResult(intent, type);
                                            }
                                        } else {
                                            disimissValueCallBack();
                                            Util.showOpenAppSettingDiloag(getContext(),
                                                    UIUtils.getString(R.string.permission_dialog_title),
                                                    UIUtils.getString(R.string.permission_dialog_body));
                                        }
                                    }
                                });
                    });
            permissionDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                    (dialog1, which) -> {
                        // Cancelling the explanation answers the pending chooser with null, so the
                        // page is not left waiting.
                        disimissValueCallBack();
                        permissionDialog.dismiss();
                    });
            permissionDialog.show();
        } else {
            mRxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                if (type == REQUEST_CODE_VIDEO) {
                                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);//限制时长
                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                    startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
                                } else {
                                    ImagePicker.getInstance().setSelectLimit(1);
                                    Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                    intent.putExtra("TAKE", true);
                                    startActivityForResult(intent, type);
                                }
                            } else {
                                disimissValueCallBack();
                                Util.showOpenAppSettingDiloag(getContext(),
                                        UIUtils.getString(R.string.permission_dialog_title),
                                        UIUtils.getString(R.string.permission_dialog_body));
                            }
                        }
                    });
        }
    }

    /**
     * 判断相册权限
     */
    private void pickPicPermission(final int type) {
        mRxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (type == REQUEST_CODE_VIDEO) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");//获取视频
                                startActivityForResult(intent, REQUEST_VIDEO_SELECT);
                            } else {
                                // Multi mode is on, but the limit of 1 still yields a single image
                                // for the chooser.
                                ImagePicker.getInstance().setMultiMode(true);
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                startActivityForResult(intent, type);
                            }
                        } else {
                            disimissValueCallBack();
                            Util.showOpenAppSettingDiloag(getContext(),
                                    UIUtils.getString(R.string.permission_dialog_title),
                                    UIUtils.getString(R.string.permission_dialog_body));
                        }
                    }
                });
    }


    /**
     * 判断扫码权限
     */
    private void qrcodePermission() {
        final List<String> permissions = new ArrayList<>();
        int permissionCamare = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCamare != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            final AlertDialog permissionDialog = new AlertDialog.Builder(getContext()).create();
            permissionDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            permissionDialog.setMessage("我们将申请使用相机权限，提供拍摄图片服务");
            permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                    (dialog1, which) -> {
                        mRxPermissions
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            enterBarCodeActivity();
                                        } else {
                                            Util.showOpenAppSettingDiloag(getContext(),
                                                    UIUtils.getString(R.string.permission_dialog_title),
                                                    UIUtils.getString(R.string.permission_dialog_body));
                                        }
                                    }
                                });
                    });
            permissionDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                    (dialog1, which) -> {
                        permissionDialog.dismiss();
                    });
            permissionDialog.show();
        } else {
            mRxPermissions
                    .request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                enterBarCodeActivity();
                            } else {
                                Util.showOpenAppSettingDiloag(getContext(),
                                        UIUtils.getString(R.string.permission_dialog_title),
                                        UIUtils.getString(R.string.permission_dialog_body));
                            }
                        }
                    });
        }
    }

    /**
     * Started without a request code, so the scan result does not pass through onActivityResult.
     * The page receives it through updateBarCodeEvent.
     */
    private void enterBarCodeActivity() {
        Intent intent = new Intent(getContext(), BarCodeActivity.class);
        startActivity(intent);
    }


    /**
     * A null answer tells the WebView that the chooser was cancelled. Clearing the field stops a
     * second answer to the same request.
     */
    private void disimissValueCallBack() {
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    private void sucValueCallBack(File file) {

        Uri[] results = new Uri[1];
        results[0] = Uri.fromFile(file);
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(results);
            mValueCallback = null;
        }
    }

    /**
     * Lets the host receive titles reported by the page, other than ones equal to the loaded URL.
     */
    public interface OnSetTitleLister {
        void onSetTitle(String title);
    }

}
