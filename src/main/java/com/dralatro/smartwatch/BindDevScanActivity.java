/*
 * Runs a QR and barcode scanner in one of three modes, picked from the launching intent's title:
 * binding a watch, sending a book to the watch, or opening a book for listening study. onResume
 * calls continueScan, which opens the camera or waits for surfaceCreated; onPause calls pauseScan
 * to stop decoding and close the camera driver. Decoded text goes through handleDecodeCallback to
 * getCodeInfo, which stores iMei, aCode or barCode, pauses scanning, then calls getDeviceInfo or
 * getBookInfo to read them. Failed lookups resume scanning via continueScan. Album pictures are
 * decoded on a worker thread and parsed in mDecodePicHandler.
 */
package com.dralatro.smartwatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fenletro.app.zxing.camera.CameraException;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.fenletro.app.zxing.decoding.InactivityTimer;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.InputImeiEvent;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.contact.ChoseRelationActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.NewSelectBookActivity;
import com.dralatro.smartwatch.zwt.WordStudyPageActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.Decoder;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.QRCodeUtils;
import com.dralatro.util.ReplaceImageByCrop;
import com.dralatro.util.RestAction;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.zhihu.matisse.Matisse;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements SurfaceHolder.Callback so that the preview surface's creation can open the camera,
 * and its destruction can be recorded in hasSurface.
 */
public class BindDevScanActivity extends SwipeBackAppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG = BindDevScanActivity.class.getName();
    private static final float BEEP_VOLUME = 0.5f;
    private static final long VIBRATE_DURATION = 100L;
    private static final String ACODE_DIV = "&aCode=";
    private static final String IMEI_DIV = "dralatroImei=";
    /**
     * Decoding handler for the live preview. It is null whenever scanning is paused, and
     * initCamera builds a new one after pauseScan clears it.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed. continueScan opens the camera
     * directly when it is set, and otherwise registers this activity as the surface callback.
     */
    private boolean hasSurface;
    /**
     * Passed to CaptureActivityHandler when it is built. continueScan resets both this and
     * characterSet to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared when the ringer mode is not normal, so silent or vibrate mode gets no beep. It is
     * set again on each continueScan.
     */
    private boolean playBeep;
    private boolean vibrate;
    @ViewInject(R.id.select_pic_btn)
    private Button selectPicBtn;

    private SurfaceView surfaceView;
    @ViewInject(R.id.title_text)
    private TextView titleView;

    /**
     * Mode values. They match the numbers given to viewfinderView.setState in onCreate: 0, 1 and
     * 2.
     */
    private final int SCAN_DEVICE = 0;
    private final int SCAN_BOOK = 1;
    private final int SCAN_LISTEN_BOOK = 2;
    /**
     * Defaults to device binding. It stays there when the intent has no title, or a title that
     * matches none of the three strings.
     */
    private int state = SCAN_DEVICE;
    /**
     * Shared by book lookups. getBookInfo cancels its pending requests before each new one, so
     * only the newest lookup answers.
     */
    private AsyncHttpClient mClient;
    @ViewInject(R.id.tip_layout)
    private RelativeLayout mTipLayout;
    @ViewInject(R.id.tip)
    private TextView mTip;

    /**
     * Set by the scan parsers right before getDeviceInfo, which reads iMei for the query and aCode
     * for routing. aCode is "" when the code carried none.
     */
    private String iMei;
    private String aCode;
    /**
     * Set by getCodeInfo right before getBookInfo builds the lookup URL from it.
     */
    private String barCode;
    /**
     * Book info dialog. showBookInfoDialog replaces any earlier one, while hideBookInfoDialog only
     * dismisses it and keeps the reference.
     */
    private Dialog mDialog = null;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @ViewInject(R.id.btn_handinput)
    private TextView right_btn;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_binddev_scan);
        // Injection must run before initIntentData, which writes to the injected titleView,
        // right_btn and selectPicBtn.
        x.view().inject(this);
        // Registered so that an InputImeiEvent can finish this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        MyStatusBarUtil.setDarkStatusBlack(this, false);
        // Reads the mode before the branches below pick the viewfinder tip and state from it.
        initIntentData();
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        mClient = new AsyncHttpClient();
        // Connect and response timeouts are both 5000 ms, so a stalled book lookup reaches
        // onFailure after about five seconds and scanning resumes.
        mClient.setTimeout(5000);
        mClient.setResponseTimeout(5000);
        if (state == SCAN_BOOK) {
            viewfinderView.setTip(getString(R.string.scan_barcode_tip));
            viewfinderView.setState(1);
            mTip.setText(R.string.scan_barcode_tip);
        } else if (state == SCAN_DEVICE) {
            viewfinderView.setTip(getString(R.string.tdc_tips));
            mTip.setText(R.string.tdc_tips);
            viewfinderView.setState(0);
        } else if (state == SCAN_LISTEN_BOOK) {
            viewfinderView.setTip(getString(R.string.scan_barcode_study_tip));
            mTip.setText(R.string.scan_barcode_study_tip);
            viewfinderView.setState(2);
        }
        viewfinderView.invalidate();
        setImmerseLayout(findViewById(R.id.scan_layout));

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        // The camera is not opened here. While this is false, onResume's continueScan waits for
        // surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * Picks the mode and toolbar by comparing the "title" extra with localized strings. A title
     * from another locale matches nothing, which leaves device mode with the layout's default
     * views.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (title.equals(getString(R.string.tdc))) {
                titleView.setText(getString(R.string.add_watch));
                right_btn.setText("IMEI");
                state = SCAN_DEVICE;
                // The album tip shows only on the first device-mode visit. The default true is
                // read once and then false is stored, so later visits hide the tip.
                boolean isFirst = SPUtil.getBoolean(this, "show_decode_tip", true);
                if (isFirst) {
                    SPUtil.setBoolean(this, "show_decode_tip", false);
                    findViewById(R.id.select_pic_tip).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.select_pic_tip).setVisibility(View.GONE);
                }
                findViewById(R.id.btn_handinput).setVisibility(View.VISIBLE);
                selectPicBtn.setText(R.string.select_pic);
            } else if (title.equals(getString(R.string.add_book))) {
                titleView.setText(getString(R.string.add_book));
                state = SCAN_BOOK;
                findViewById(R.id.btn_handinput).setVisibility(View.GONE);
                findViewById(R.id.select_pic_tip).setVisibility(View.GONE);
                findViewById(R.id.select_pic_btn).setVisibility(View.GONE);
                selectPicBtn.setText(R.string.select_book);
            } else if (title.equals(getString(R.string.listen_study))) {
                titleView.setText(R.string.listen_study);
                state = SCAN_LISTEN_BOOK;
                findViewById(R.id.btn_handinput).setVisibility(View.GONE);
                findViewById(R.id.select_pic_tip).setVisibility(View.GONE);
                selectPicBtn.setVisibility(View.GONE);
            }
        }
    }

    @Event(R.id.select_pic_btn)
    private void selectPicOnClick(View view) {
        // SCAN_DEVICE picks a QR picture from the album. Book mode instead switches to
        // manual book selection and closes the scanner. In listen mode the button is hidden.
        if (state == SCAN_DEVICE) {
            BaiduStatUtils.onEvent(this, "A70", "选择图库识别手表二维码", 1);

            // The picked image comes back through onActivityResult, which decodes it off the main
            // thread.
            ReplaceImageByCrop.CallAlbum.startForResult(BindDevScanActivity.this, 1);
        } else {
            startActivity(new Intent(this, NewSelectBookActivity.class));
            finish();
        }
    }

    /**
     * Stops decoding and closes the camera driver. The handler is nulled so that the next
     * initCamera builds a new one instead of keeping a stopped handler.
     */
    private void pauseScan() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Restarts scanning and resets the beep and vibrate flags. It runs from onResume and after
     * rejected codes, failed lookups and dismissed book dialogs.
     */
    private void continueScan() {
        MyLog.i("---------------------------surfaceView = " + surfaceView);
        // If the field was lost, the view is looked up again and hasSurface is cleared, so the
        // callback path below is used.
        if (surfaceView == null) {
            hasSurface = false;
            surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        MyLog.i("---------------------------hasSurface = " + hasSurface
                + "----surfaceHolder = " + surfaceHolder);
        // With a live surface the camera opens now; otherwise surfaceCreated opens it later.
        // Either order of surface creation and this call ends with an open camera.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // If getSystemService returns null, the ringer check is skipped and the beep stays
        // enabled.
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService != null) {
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
        }
        // Creates the player only once. Later calls find mediaPlayer already set and do nothing.
        initBeepSound();
        vibrate = true;
    }

    /**
     * Receives each decode from the preview handler's callback. A RejectedExecutionException
     * thrown anywhere in the steps below is caught, and scanning restarts instead of the exception
     * escaping.
     */
    public void handleDecodeCallback(Result rawResult, Bitmap barcode) {
        try {
            MyLog.i("BindDevice3_Activity", "---------handleDecode-result = "
                    + rawResult.getText());
            // Reports activity to the inactivity timer before the feedback and the parsing.
            inactivityTimer.onActivity();
            playBeepSoundAndVibrate();
            getCodeInfo(rawResult.getText());
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            continueScan();
        }
    }

    /**
     * Accepts three device-code shapes. The first is a bare 15-character IMEI. The second is 22
     * characters holding "IMEI&code", for example 15 + 1 + 6. The third is text containing
     * "dralatroImei=" followed by the 15-character IMEI, optionally with "&aCode=" and the
     * activation code running to the end. Anything else shows an error and restarts scanning.
     */
    private void getCodeInfo(String msg) {
        MyLog.i(TAG, "tdc --- msg : " + msg);
        if (msg != null) {
            if (state == SCAN_DEVICE) {
                // The checks run in order. A 15-character text is taken whole even if it contains
                // "&", and a 22-character text with "&" never reaches the marker branch.
                if (msg.length() == 15) {
                    iMei = msg;
                    aCode = "";
                    MyLog.i(TAG, "iMei:" + iMei);
                    pauseScan();
                    getDeviceInfo();
                } else if (msg.length() == 22 && msg.contains("&")) {
                    String[] tdc = msg.split("&");
                    // With fewer than two parts, iMei and aCode keep their earlier values. For
                    // example, a 22-character text ending in "&" splits into one part, because
                    // trailing empty strings are dropped.
                    if (tdc.length >= 2) {
                        iMei = tdc[0];
                        aCode = tdc[1];
                    }
                    MyLog.i(TAG, "iMei:" + iMei + "  aCode:" + aCode);
                    pauseScan();
                    getDeviceInfo();
                } else if (msg.contains(IMEI_DIV)
                        && msg.length() >= msg.indexOf(IMEI_DIV) + IMEI_DIV.length() + 15) {
                    // The condition above requires 15 characters after the marker. The marker is
                    // 13 characters long, so if it sits at index 4 the IMEI spans indices 17 to 31
                    // and the text must be at least 32 long.
                    int iMeiStart = msg.indexOf(IMEI_DIV) + IMEI_DIV.length();
                    iMei = msg.substring(iMeiStart, iMeiStart + 15);
                    // Searched over the whole text, so the activation code is everything after the
                    // first "&aCode=", wherever it appears.
                    int aCodeStart = msg.indexOf(ACODE_DIV);
                    if (aCodeStart != -1) {
                        aCode = msg.substring(aCodeStart + ACODE_DIV.length());
                    } else {
                        aCode = "";
                    }
                    MyLog.i(TAG, "iMei:" + iMei + "  aCode:" + aCode);
                    pauseScan();
                    getDeviceInfo();
                } else {
                    // The pause and restart around the error toast close the camera, then reopen
                    // it with a new decode handler.
                    pauseScan();
                    MyToast.showShortToast(this, R.string.scan_tdc_error, null);
                    continueScan();
                }
            } else if (state == SCAN_BOOK || state == SCAN_LISTEN_BOOK) {
                // In book modes, when StringUtil.isWatchHasBodyGame is true for the bound watch's
                // type, no lookup runs and scanning is not paused.
                if (!StringUtil.isWatchHasBodyGame(swApplication.getDeviceModel().deviceType)) {
                    barCode = msg;
                    MyLog.i(TAG, "barCode:" + barCode);
                    pauseScan();
                    getBookInfo();
                }
            }
        } else {
            // A null text gets the same error toast and restart as an unrecognised one.
            pauseScan();
            MyToast.showShortToast(this, R.string.scan_tdc_error, null);
            continueScan();
        }
    }

    /**
     * Looks up barCode over HTTP and shows the book in a dialog. The dialog's send button pushes
     * the book to the watch or opens study. If pushService is null, it calls bindPushService and
     * resumes scanning, so the code has to be scanned again.
     */
    private void getBookInfo() {
        if (pushService == null) {
            bindPushService();
            continueScan();
            return;
        }
        TaskDialog.getInstance(this).startProgress(R.string.get_book_info_wait);
        Map<String, String> param = new HashMap<String, String>();
        // Adds "info" = "1" to the query that wrapBookInfoURL builds around the barcode.
        param.put("info", "1");
        String url = RestAction.getInstance().wrapBookInfoURL(this, barCode, param);
        MyLog.i(TAG, "getBookInfo --- " + url);
        // Passing true allows requests that are already running to be interrupted, so a slow
        // earlier lookup cannot answer after this one.
        mClient.cancelAllRequests(true);
        mClient.get(url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // Each of the four response paths here calls success() on the shared TaskDialog,
                // matching the startProgress call made before the request.
                TaskDialog.getInstance(BindDevScanActivity.this).success();
                String data = response.optString("data");
                try {
                    // The "data" field is decrypted into JSON. If that yields null while ok is 1,
                    // the first optString call throws NullPointerException; the catch below hides
                    // the dialog and rescans.
                    JSONObject object = Decoder.decryptObject(data);
                    MyLog.i(TAG, " -------- rc4DecodeString = " + object);
                    // ok is read from the outer response, not from the decrypted object.
                    int ok = response.optInt("ok");
                    if (ok == 1) {
                        final String name = object.optString("name");
                        final int type = object.optInt("subject");
                        final String barCode = object.optString("barCode");
                        final int id = object.optInt("id");
                        // The dialog gets the cover with a fixed host prefix. The push and the
                        // study intent receive the bare cover path from object.
                        final String cover = "http://contres.example/" + object.optString("cover");
                        final String pressName = object.optString("pressName");
                        MyLog.i("name:" + name + "\n"
                                + "barCode:" + barCode + "\n"
                                + "cover:" + cover + "\n"
                                + "pressName:" + pressName);
                        showBookInfoDialog(name, barCode, cover, pressName, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String action = "";
                                // Subject 1 maps to the Chinese action and subject 3 to the word
                                // action. Any other subject, for example 2, leaves action empty
                                // and ends in the not-found branch below.
                                if (type == 1) {
                                    action = "dralatro.action.SWEEP_CHINESE";
                                } else if (type == 3) {
                                    action = "dralatro.action.SWEEP_WORD";
                                }
                                if (!TextUtils.isEmpty(action)) {
                                    // Only a Chinese-subject book in book mode needs the
                                    // installed-app check. Word books, and any book in listen
                                    // mode, go straight to sendBookInfoToDevice.
                                    if (type == 1 && state == SCAN_BOOK) {
                                        //手表装了汉字学习才发送
                                        String appString = SPUtil.getDeviceInstalledApplicationList(BindDevScanActivity.this, swApplication.getDeviceModel().deviceId);
                                        try {
                                            JSONArray jsonArray = new JSONArray(appString);
                                            // An empty list is treated the same as a list that
                                            // lacks the package.
                                            if (jsonArray.length() != 0) {
                                                boolean isHas = false;
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    String pkgName = jsonArray.getString(i);
                                                    if (pkgName.equals("com.dralatro.hanzixuexiwatch")) {
                                                        isHas = true;
                                                        break;
                                                    }
                                                }
                                                if (isHas) {
                                                    sendBookInfoToDevice(id, barCode, action, pressName + name, object.optString("cover"));
                                                } else {
                                                    MyToast.showShortToast(BindDevScanActivity.this, getString(R.string.please_install_hanzixuexi), null);
                                                }

                                            } else {
                                                MyToast.showShortToast(BindDevScanActivity.this, getString(R.string.please_install_hanzixuexi), null);
                                            }
                                        } catch (JSONException e) {
                                            // A list that is not valid JSON is only logged. The
                                            // dialog stays open and nothing is sent.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // The name sent is the press name and book name joined
                                        // with no separator; for example, "Press" and "Book" give
                                        // "PressBook".
                                        sendBookInfoToDevice(id, barCode, action, pressName + name, object.optString("cover"));
                                    }
                                } else {
                                    // Dismissing the dialog also runs the dismiss listener from
                                    // showBookInfoDialog, which calls continueScan.
                                    hideBookInfoDialog();
                                    MyToast.showShortToast(BindDevScanActivity.this, getResources().getString(R.string.bookInfo_not_found), null);
                                    continueScan();
                                }
                            }
                        });
                    } else {
                        // When ok is anything other than 1, no book is shown. Any dialog still
                        // held from an earlier lookup is dismissed.
                        hideBookInfoDialog();
                        MyToast.showShortToast(BindDevScanActivity.this, getResources().getString(R.string.bookInfo_not_found), null);
                        continueScan();
                    }
                } catch (NullPointerException e) {
                    // This path is reached, for example, when the decrypted object is null.
                    e.printStackTrace();
                    hideBookInfoDialog();
                    continueScan();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                TaskDialog.getInstance(BindDevScanActivity.this).success();
                MyToast.showShortToast(BindDevScanActivity.this, getResources().getString(R.string.bookInfo_not_found), null);
                continueScan();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                TaskDialog.getInstance(BindDevScanActivity.this).success();
                MyToast.showShortToast(BindDevScanActivity.this, getResources().getString(R.string.bookInfo_not_found), null);
                continueScan();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                TaskDialog.getInstance(BindDevScanActivity.this).success();
                MyToast.showShortToast(BindDevScanActivity.this, getResources().getString(R.string.bookInfo_not_found), null);
                continueScan();
            }
        });
    }

    /**
     * Dismisses the dialog without clearing mDialog. The dismiss listener set in
     * showBookInfoDialog then resumes scanning.
     */
    private void hideBookInfoDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Builds a new centered dialog each time. The send button gets the caller's listener and a
     * mode-dependent label. Any dismissal, whether from the close button or hideBookInfoDialog,
     * fires continueScan. Exceptions while building are only logged; no dialog then appears, and
     * scanning stays paused.
     */
    private void showBookInfoDialog(String name, String barCode, String cover, String pressName, View.OnClickListener listener) {
        try {
            // An earlier dialog is dismissed first, which fires its own listener and therefore
            // continueScan.
            if (mDialog != null) {
                try {
                    mDialog.dismiss();
                    mDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mDialog = new Dialog(this, R.style.mdialog);
            mDialog.setContentView(R.layout.widget_dialog_info);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.DialogNormalStyle);
            // Sets the decor view's minimum width to the display width in pixels, so the dialog
            // spans the screen.
            window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
            }
            ImageView imageView = (ImageView) mDialog.findViewById(R.id.image);
            XImageLoader.displayBookCover(imageView, cover);
            ((TextView) mDialog.findViewById(R.id.name)).setText(name);
            ((TextView) mDialog.findViewById(R.id.publishInfo)).setText(pressName);
            ((TextView) mDialog.findViewById(R.id.barCode)).setText(barCode);
            if (state == SCAN_BOOK) {
                ((TextView) mDialog.findViewById(R.id.send_btn)).setText(R.string.send_to_device);
            } else if (state == SCAN_LISTEN_BOOK) {
                ((TextView) mDialog.findViewById(R.id.send_btn)).setText(R.string.select_book);
            }
            mDialog.findViewById(R.id.send_btn).setOnClickListener(listener);
            mDialog.findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
            // Attached after show, the listener covers every later dismissal of this dialog.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    continueScan();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In book mode, pushes the book through swApplication's push service and resumes scanning
     * whether the push succeeds or fails. In listen mode, opens WordStudyPageActivity at page 0
     * and finishes. This uses swApplication.getPushService(), not the pushService field that
     * getBookInfo checks.
     */
    private void sendBookInfoToDevice(int id, String barCode, String action, final String name, String cover) {
        //发送图书到远程手表
        if (state == SCAN_BOOK) {
            TaskDialog.getInstance(this).startProgress(getResources().getString(R.string.send_book_info));
            try {
                PushApi.newInstance().sendBookInfoToDevice(swApplication.getPushService().getPushManager(),
                        swApplication.getDeviceModel().deviceId, id, barCode, name, cover,
                        action, new PushInterface() {

                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                MyLog.i(TAG, "push book success --- " + result);
                                TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(getResources().getString(R.string.send_book_succeed), true);
                                // On success, the combined press and book name is saved as history
                                // for the current device id.
                                SPUtil.setDeviceHistoryBook(BindDevScanActivity.this,
                                        swApplication.getDeviceModel().deviceId, name);
                                hideBookInfoDialog();
                                continueScan();
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                MyLog.i(TAG, "push book fail --- " + errorMsg);
                                TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(getResources().getString(R.string.send_book_fail), false);
                                hideBookInfoDialog();
                                continueScan();
                            }
                        });
            } catch (NoClassDefFoundError | NullPointerException e) {
                // Also reached when, for example, swApplication returns a null push service or
                // device model. The tip is shown, the dialog is hidden and scanning resumes.
                e.printStackTrace();
                TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                hideBookInfoDialog();
                continueScan();
            }
        } else if (state == SCAN_LISTEN_BOOK) {
            Intent intent = new Intent(this, WordStudyPageActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("cover", cover);
            intent.putExtra("type", "add");
            intent.putExtra("name", name);
            intent.putExtra("pagenum", 0);
            startActivity(intent);

            finish();
        }
    }

    private void getDeviceInfo() {
        // As in getBookInfo, a missing push service triggers bindPushService, and the code must be
        // scanned again.
        if (pushService == null) {
            bindPushService();
            continueScan();
            return;
        }
        TaskDialog.getInstance(this).startProgress(R.string.get_child_info_wait);
        try {
            PushApi.newInstance().getDeviceBindInfo(pushService.getPushManager(), iMei, new PushInterface() {

                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i("------------------------getDeviceBindInfo pushSuc com = " + cmd + "---data = " + data);
                    try {
                        // A data string that is not a JSON object throws JSONException, which
                        // leads to the failure tip and a rescan below.
                        JSONObject jsonObject = new JSONObject(data);
                        // optBoolean returns false when the key is missing, so such a reply counts
                        // as not bindable.
                        boolean bindable = jsonObject.optBoolean("bindable");
                        String adminPhone = jsonObject.optString("adminPhone");
                        String adminId = jsonObject.optString("adminId");
                        String type = jsonObject.optString("type");
                        TaskDialog.getInstance(BindDevScanActivity.this).success();
                        if (bindable) {
                            Intent intent = new Intent();
                            // Example routes: no admin and no aCode goes to activation; the
                            // current user as admin with no aCode also goes to activation. Any
                            // aCode, or another user as admin, goes to ChoseRelationActivity with
                            // the code as "acode".
                            if (StringUtil.isEmpty(adminId) && TextUtils.isEmpty(aCode)) {
                                MyLog.i(TAG, "----- adminId null");
                                intent.setClass(BindDevScanActivity.this, BindDevActivateActivity.class);
                            } else {
                                if (adminId.equals(BindDevScanActivity.this.swApplication.getUserModel().userId)  && TextUtils.isEmpty(aCode)) {//正常的激活流程
                                    MyLog.i(TAG, "----- adminId : " + BindDevScanActivity.this.swApplication.getUserModel().userId);
                                    intent.setClass(BindDevScanActivity.this, BindDevActivateActivity.class);
                                } else {
                                    intent.setClass(BindDevScanActivity.this, ChoseRelationActivity.class);
                                    intent.putExtra("acode", aCode);
                                }
                            }
                            // Every route gets the same extras: the fixed scene id, the IMEI, the
                            // admin details and the type.
                            intent.putExtra("sceneId", 112);
                            intent.putExtra("imei", iMei);
                            intent.putExtra("adminPhone", adminPhone);
                            intent.putExtra("adminId", adminId);
                            intent.putExtra("type", type);
                            BindDevScanActivity.this.startActivity(intent);
                            BindDevScanActivity.this.finish();
                        } else {
                            TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(R.string.youHasBindedThisDev, true);
                            continueScan();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(R.string.get_info_fail, false);
                        continueScan();
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    Log.i("", "------------------------getDeviceBindInfo pushFail" + "--errorMsg = " + errorMsg);
                    // The push service's own error message is shown as the tip.
                    TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(errorMsg, false);
                    continueScan();
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            // A null push manager or device lookup ends here with a generic busy tip, and scanning
            // resumes.
            e.printStackTrace();
            TaskDialog.getInstance(BindDevScanActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
            continueScan();
        }
    }

    /**
     * Opens the camera driver on the surface and, if no handler exists, creates the decode handler
     * whose callback feeds handleDecodeCallback. Any failure to open shows a long toast and
     * finishes the activity. A CameraException supplies its own message; IO and runtime errors use
     * a generic one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        boolean isOpen = true;
        String errorMsg = "";
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            isOpen = false;
            errorMsg = getString(R.string.open_camera_fail);
        } catch (RuntimeException e) {
            e.printStackTrace();
            isOpen = false;
            errorMsg = getString(R.string.open_camera_fail);
        } catch (CameraException e) {
            errorMsg = e.getMessage();
            isOpen = false;
        }
        if (isOpen) {
            // Keeps a single handler while the camera stays open. pauseScan clears it, so the next
            // open builds a new one.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet, new CaptureActivityHandler.CaptureCallback() {
                    @Override
                    public void handleDecode(Result result, Bitmap barcode) {
                        handleDecodeCallback(result, barcode);
                    }

                    @Override
                    public void drawViewfinder() {
                        MyLog.i("-------------------------drawViewfinder");
                        viewfinderView.drawViewfinder();
                    }
                });
            }
        } else {
            MyToast.showLongToast(this, errorMsg, null);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // inputOnClick disables this button when it is tapped. Re-enabling it here makes it usable
        // again after returning from the hand-input screen.
        findViewById(R.id.btn_handinput).setEnabled(true);
        continueScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is closed every time the activity leaves the foreground; onResume reopens it.
        pauseScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the timer and frees the beep player. The unregister pairs with the register
        // in onCreate.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps repeated create callbacks from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next continueScan registers for a new surface instead of using the
        // destroyed one.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while scanning is paused.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Same redraw as the drawViewfinder callback given to the handler in initCamera.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Prepares the beep once from the raw resource, at BEEP_VOLUME 0.5 on the music stream; the
     * volume keys adjust that stream while this screen is shown. If an IOException occurs the
     * player is dropped, so playBeepSoundAndVibrate only vibrates.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Beeps only if playBeep was set at the last continueScan and a player exists. It then
     * vibrates for VIBRATE_DURATION, 100 ms, if the vibrator service is present.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }

        }
    }

    /**
     * Path of the last picked image. The decode thread reads it from this field.
     */
    private String photo_path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful album pick. A cancelled pick returns without changing
        // anything.
        if (resultCode == RESULT_OK && requestCode == ReplaceImageByCrop.REQUESTCODE_ALBUM) {
            if (data == null) {
                TaskDialog.getInstance(this).startGapTips(R.string.pic_error);
                return;
            }
            // Matisse returns the selected paths; only the first one is decoded.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths == null || paths.size() == 0) {
                TaskDialog.getInstance(this).startGapTips(R.string.pic_error);
                return;
            }
            photo_path = paths.get(0);
            Log.i(TAG, "path = " + photo_path);
            // Decoding runs off the main thread. The result, which may be null, is posted to
            // mDecodePicHandler so that parsing and UI work happen on the main thread.
            new Thread(() -> {
                Result result = null;
                // Android N and later use QRCodeUtils; older versions use scanningImage in this
                // class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = QRCodeUtils.scanningImage(photo_path);
                } else {
                    result = scanningImage(photo_path);
                }
                // 291: 图片解码完成
                mDecodePicHandler.obtainMessage(291, result).sendToTarget();
            }).start();
        }
    }

    /**
     * Created on the main thread, so it runs there. It handles the album-picture decode started in
     * onActivityResult. Unlike getCodeInfo, it passes the text through recode and acts only in
     * SCAN_DEVICE mode. In the "dralatroImei=" form it takes everything after the marker as the
     * IMEI, with an empty activation code.
     */
    private Handler mDecodePicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                Result result = (Result) msg.obj;
                // A null result only shows a toast. Scanning was not paused, so the live camera
                // keeps decoding.
                if (result == null) {
                    MyToast.showShortToast(BindDevScanActivity.this, R.string.wrong_pic, null);
                } else {
                    // The Result's toString text is parsed after recode has reinterpreted
                    // Latin-1-encodable text as GB2312.
                    String msg_str = result.toString();
                    // Scanning pauses before parsing. In device mode a rejected picture resumes
                    // scanning, and an accepted one moves on to getDeviceInfo.
                    pauseScan();
                    String decoded = recode(msg_str);
                    Log.i(TAG, decoded);

                    if (state == SCAN_DEVICE) {
                        if (decoded.length() == 15) {
                            iMei = decoded;
                            aCode = "";
                            MyLog.i(TAG, "iMei:" + iMei);
                            getDeviceInfo();
                        } else if (decoded.length() == 22 && decoded.contains("&")) {
                            // Follows the same 22-character "IMEI&code" rule as getCodeInfo. With
                            // fewer than two parts, the earlier iMei and aCode are kept.
                            String[] tdc = decoded.split("&");
                            if (tdc.length >= 2) {
                                iMei = tdc[0];
                                aCode = tdc[1];
                            }
                            MyLog.i(TAG, "iMei:" + iMei + "  aCode:" + aCode);
                            getDeviceInfo();
                        } else if (decoded.contains(IMEI_DIV)) {
                            int iMeiStart = decoded.indexOf(IMEI_DIV) + IMEI_DIV.length();
                            iMei = decoded.substring(iMeiStart);
                            aCode = "";
                            MyLog.i(TAG, "iMei:" + iMei);
                            getDeviceInfo();
                        } else {
                            MyToast.showShortToast(BindDevScanActivity.this, R.string.no_watch_data, null);
                            continueScan();
                        }
                    }
                }
            }
        }
    };

    /**
     * Ends the activity without a message.
     */
    void getCameraPermissionFail() {
        BindDevScanActivity.this.finish();
    }

    void getCameraPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to BindDevScanActivityPermissionsDispatcher after the default
        // handling.
        BindDevScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Disables the tapped button at once, so repeat taps do nothing until onResume re-enables it.
     */
    @Event(R.id.btn_handinput)
    private void inputOnClick(View view) {
        view.setEnabled(false);
        if (state == SCAN_DEVICE) {
            BaiduStatUtils.onEvent(this, "A72", "添加手表界面手动输入二维码", 1);

            // In device mode the scanner stays open under the hand-input screen. An InputImeiEvent
            // can close it later.
            startActivity(new Intent(this, BindDevHandInputActivity.class));
        } else if (state == SCAN_BOOK) {
            startActivity(new Intent(this, NewSelectBookActivity.class));
            finish();
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }


    /**
     * Decodes QR codes only, from the image loaded at a quarter of its width and height; for
     * example, 4000x3000 becomes 1000x750, which gives a 750,000-int pixel array. Returns null for
     * an empty path, when no code is found, on checksum or format errors, or when decodeFile
     * returns null and getWidth throws NullPointerException.
     */
    protected com.google.zxing.Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        QRCodeReader reader = new QRCodeReader();
        com.google.zxing.Result result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            // Copies ARGB pixels row by row, with the stride equal to the width, which is the
            // layout RGBLuminanceSource reads.
            int[] pixel = new int[sourceWidth * sourceHeight];
            bitmap.getPixels(pixel, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
            RGBLuminanceSource source = new RGBLuminanceSource(sourceWidth, sourceHeight, pixel);
            // HybridBinarizer turns luminance into black and white before QRCodeReader looks for
            // the code.
            BinaryBitmap temp = new BinaryBitmap(new HybridBinarizer(source));
            result = reader.decode(temp);
        } catch (NotFoundException | ChecksumException | FormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If every character can be encoded in ISO-8859-1, the text is converted back to those bytes
     * and read as GB2312; otherwise it is returned unchanged. Plain ASCII, such as a 15-digit
     * IMEI, comes out the same because GB2312 keeps ASCII bytes. An unsupported charset gives an
     * empty result.
     */
    private String recode(String str) {
        String formart = "";
        try {
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", formart);
            } else {
                formart = str;
                Log.i("1234      stringExtra", formart);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }

    /**
     * Any non-null InputImeiEvent closes this scanner. The subscription is active from onCreate
     * until onDestroy.
     */
    @Subscribe
    public void onEvent(InputImeiEvent event) {
        if (event != null) {
            finish();
        }
    }
}
