/*
 * Collects a feedback report, made of one category, up to 200 characters of text and up to three
 * images, and sends it to the server before closing the screen. Tapping a category row selects its
 * label and stores its localized name in typeName. Tapping an image slot stores the slot index in
 * clickPicPos and opens a camera or album sheet. onActivityResult writes the chosen files into
 * sendImagePath1..3, filling slots from the tapped one onward, and album picks also get a resized
 * copy whose callback swaps the path. On submit every filled slot uploads at the same time, each
 * callback marks its pic flag done and calls uploadText, and uploadText sends the report only once
 * all three flags are true.
 */
package com.dralatro.smartwatch.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TakePhotoDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.activity.FeedbackMessageActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackEditActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FileUtil;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.MyToast;
import com.dralatro.util.ReplaceImageByCrop;
import com.dralatro.util.SoftKeyBoardListener;
import com.dralatro.util.SpanStringUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.util.VersionUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 用户反馈
 */
@RuntimePermissions
public class FeedbackActivity extends SwipeBackEditActivity implements View.OnClickListener {
    /**
     * The trimmed text here drives both the submit button's enabled state and the content that is
     * sent.
     */
    @ViewInject(R.id.et_detail)
    private EditText contentEditText;
    @ViewInject(R.id.btn_submit)
    private TextView submitButton;
    /**
     * Shown with its icon in onCreate; taps reach historyFeedbackOnClick through the shared
     * btn_chat_setting id.
     */
    @ViewInject(R.id.btn_chat_setting)
    private ImageButton historyBtn;//历史反馈

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;

    /**
     * Slots img0, img1 and img2 pair with path, URL and flag 1, 2 and 3. The code makes img1 and
     * img2 visible only when an image is loaded into them.
     */
    @ViewInject(R.id.img0)
    private ImageView feedbackPic0;
    @ViewInject(R.id.img1)
    private ImageView feedbackPic1;
    @ViewInject(R.id.img2)
    private ImageView feedbackPic2;

    /**
     * Six category labels; the type handlers keep exactly one of them selected, and name_0 is
     * selected at start.
     */
    @ViewInject(R.id.feedback_type0_name)
    private TextView name_0;
    @ViewInject(R.id.feedback_type1_name)
    private TextView name_1;
    @ViewInject(R.id.feedback_type2_name)
    private TextView name_2;
    @ViewInject(R.id.feedback_type3_name)
    private TextView name_3;
    @ViewInject(R.id.feedback_type4_name)
    private TextView name_4;
    @ViewInject(R.id.feedback_type5_name)
    private TextView name_5;

    @ViewInject(R.id.service_phone)
    private TextView servicePhoneTv;
    @ViewInject(R.id.service_website)
    private TextView serviceWebsiteTv;

    /**
     * Sent as the feedback type. onCreate sets it to the feedback_type_location string, so it is
     * only empty before onCreate runs, and submit rejects an empty value.
     */
    private String typeName = "";//反馈类型

    private TakePhotoDialog mTakePhotoDialog;

    /**
     * Local files for the three slots, where null or empty means the slot is empty. These decide
     * which submit branch runs and which flags start false, and album picks hold the source file
     * first and the resized copy later.
     */
    private String sendImagePath1;//待上传的图片路径
    private String sendImagePath2;
    private String sendImagePath3;

    /**
     * Server URLs from successful uploads, sent as a three-entry array. A slot that was empty or
     * whose upload failed keeps the value it already had, which is null if it was never set.
     */
    private String sendImagePathUrl1;//上传后得到的图片地址
    private String sendImagePathUrl2;
    private String sendImagePathUrl3;

    /**
     * Index 0 to 2 of the last tapped image slot. takeAlbum and onActivityResult read it later, so
     * it decides which slots the returned images go into.
     */
    private int clickPicPos = 0;
    /**
     * A flag is true when its slot has nothing left to upload. It starts true and only turns false
     * for a slot that holds an image, so empty slots never block uploadText. Flag 1 pairs with img0 and
     * sendImagePath1, flag 2 with img1, flag 3 with img2.
     */
    private boolean pic1Uploaded = true;
    private boolean pic2Uploaded = true;
    private boolean pic3Uploaded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Fills the @ViewInject fields and binds the @Event handlers; every view access below
        // needs this to run after setContentView.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        titleView.setText(R.string.user_feedback);
        historyBtn.setEnabled(true);
        historyBtn.setVisibility(View.VISIBLE);
        historyBtn.setImageResource(R.drawable.mine_feedback_btn_sel);

        setImmerseLayout(findViewById(R.id.lv));

        // Matches name_0 being selected further down, so a user who never taps a category still
        // sends a valid type.
        typeName = getString(R.string.feedback_type_location);

        scrollView.setSmoothScrollingEnabled(false);
        // On a tap in the text box, the form scrolls to its bottom after a 200 ms delay rather
        // than at once.
        contentEditText.setOnClickListener(v -> {
            new Handler().postDelayed(()->
                scrollView.fullScroll(ScrollView.FOCUS_DOWN),
                    200);

        });

            // For example, text of only spaces trims to "" and disables submit; submitOnClick
            // still repeats the emptiness check itself.
            contentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    submitButton.setEnabled(!StringUtil.isEmpty(text));
                }
            });
        // Starts disabled because the box is empty at creation and afterTextChanged has not run
        // yet.
        submitButton.setEnabled(false);

        // Both keyboard callbacks do nothing on this screen.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
        name_0.setSelected(true);

        // Focus is requested after 200 ms, while the keyboard is asked for at once on the next
        // line.
        new Handler().postDelayed(() ->
                contentEditText.requestFocus(),
                200);
        InputMethodUtil.showInputMethod(contentEditText,FeedbackActivity.this);

        feedbackPic0.setOnClickListener(this);
        feedbackPic1.setOnClickListener(this);
        feedbackPic2.setOnClickListener(this);

        // The website span opens the service page through startBrowser; highlight color 0 removes
        // the tap highlight, and LinkMovementMethod is what makes the span respond to taps.
        serviceWebsiteTv.setText(SpanStringUtils.addHomeWebsiteStringLink(getString(R.string.service_website_tip), true, v -> {
            startBrowser("https://webchat.service.example/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=&urlTitle=");
        }));
        serviceWebsiteTv.setHighlightColor(0);
        serviceWebsiteTv.setMovementMethod(LinkMovementMethod.getInstance());

        // The phone span hands the service number to MyTelephonyManager.dialScene.
        servicePhoneTv.setText(SpanStringUtils.addHomeWebsiteStringLink(getString(R.string.service_phone_tip),false, v->{
            MyTelephonyManager.dialScene(FeedbackActivity.this,"400-0000-000");
        }));
        servicePhoneTv.setHighlightColor(0);
        servicePhoneTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens link inside WatchInstructionActivity and not in an external app; the extras pass the
     * URL and set show_system_browser to false and load_type to normal_type.
     */
    public void startBrowser(String link) {
        Intent intent = new Intent(FeedbackActivity.this,WatchInstructionActivity.class);
        intent.putExtra("show_Advertisement",true);
        intent.putExtra("advertisement_url",link);
        intent.putExtra("show_system_browser",false);
        intent.putExtra("load_type","normal_type");
        MyLog.i("dev", "startBrowser ----------- link " + link);
        startActivity(intent);
    }

    /**
     * Each of the six category handlers selects its own label, clears the other five and stores
     * the matching string, so the highlighted label and typeName always agree.
     */
    @Event(R.id.feedback_type_ll0)
    private void type1OnClick(View view){
        name_0.setSelected(true);
        name_1.setSelected(false);
        name_2.setSelected(false);
        name_3.setSelected(false);
        name_4.setSelected(false);
        name_5.setSelected(false);
        typeName = getString(R.string.feedback_type_location);
    }

    /**
     * Same pattern for the record category.
     */
    @Event(R.id.feedback_type_ll1)
    private void type2OnClick(View view){
        name_0.setSelected(false);
        name_1.setSelected(true);
        name_2.setSelected(false);
        name_3.setSelected(false);
        name_4.setSelected(false);
        name_5.setSelected(false);
        typeName = getString(R.string.feedback_type_record);
    }

    @Event(R.id.feedback_type_ll2)
    private void type3OnClick(View view){
        name_0.setSelected(false);
        name_1.setSelected(false);
        name_2.setSelected(true);
        name_3.setSelected(false);
        name_4.setSelected(false);
        name_5.setSelected(false);
        typeName = getString(R.string.feedback_type_device);
    }

    /**
     * Same pattern for the app category.
     */
    @Event(R.id.feedback_type_ll3)
    private void type4OnClick(View view){
        name_0.setSelected(false);
        name_1.setSelected(false);
        name_2.setSelected(false);
        name_3.setSelected(true);
        name_4.setSelected(false);
        name_5.setSelected(false);
        typeName = getString(R.string.feedback_type_app);
    }

    @Event(R.id.feedback_type_ll4)
    private void type5OnClick(View view){
        name_0.setSelected(false);
        name_1.setSelected(false);
        name_2.setSelected(false);
        name_3.setSelected(false);
        name_4.setSelected(true);
        name_5.setSelected(false);
        typeName = getString(R.string.feedback_type_charge);
    }

    /**
     * Same pattern for the catch-all category.
     */
    @Event(R.id.feedback_type_ll5)
    private void type6OnClick(View view){
        name_0.setSelected(false);
        name_1.setSelected(false);
        name_2.setSelected(false);
        name_3.setSelected(false);
        name_4.setSelected(false);
        name_5.setSelected(true);
        typeName = getString(R.string.feedback_type_other);
    }

    /**
     * 判断字符串中是否包含一些特殊字符
     */
    public static boolean isConSpeCharacters(String string) {
        // Every group may match nothing, so at each position the pattern eats a run of CJK
        // ideographs, ASCII letters, digits, '-', '_' or whitespace. Only other characters survive
        // replaceAll: "ab 12" becomes "" and returns false, and "ab@" leaves "@" and returns true.
        // A null argument throws.
        String regEx = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";
        return string.replaceAll(regEx, "").length() != 0;
    }

    @Event(R.id.btn_submit)
    private void submitOnClick(View view){
        // Kept as finals so every upload callback sends the values from this tap, even if the user
        // changes category or text while images upload.
        final String type = typeName;
        final String content = contentEditText.getText().toString().trim();
        if(StringUtil.isEmpty(type) || StringUtil.isEmpty(content)){
            MyToast.showShortToast(FeedbackActivity.this, R.string.pleaseEnterEdit,null);
            return;
        }else if(content.length() > 200){
            MyToast.showShortToast(FeedbackActivity.this, R.string.feedback_content_max,null);
            return;
        }
        // With no images the text goes out at once, with spaces turned into underscores and '%'
        // removed: "50% off now" becomes "50_off_now". The image branch below sends the trimmed
        // text unchanged.
        if (TextUtils.isEmpty(sendImagePath1) && TextUtils.isEmpty(sendImagePath2) && TextUtils.isEmpty(sendImagePath3)) {
            TaskDialog.getInstance(FeedbackActivity.this).startProgress(R.string.submit_ing);
            uploadText(false, type,content.trim().replace(" ", "_").replace("%", ""));
        } else {
            TaskDialog.getInstance(FeedbackActivity.this).startProgress(R.string.submit_ing);
            // Flags are rebuilt from the paths on each submit, a filled slot false and an empty
            // one true. This includes album slots, where onActivityResult leaves the flag as it
            // was.
            pic1Uploaded = TextUtils.isEmpty(sendImagePath1);
            pic2Uploaded = TextUtils.isEmpty(sendImagePath2);
            pic3Uploaded = TextUtils.isEmpty(sendImagePath3);
            // Slot 1 checks the other two flags before calling uploadText, while slots 2 and 3
            // call it every time and rely on its guard. Success and failure both mark the slot
            // done, so a failed image does not block the text. For example, with images in slots 1
            // and 3, the flags start false, true, false; if slot 3 finishes first, uploadText
            // returns early, and slot 1's callback then finds both others true and sends.
            if (!TextUtils.isEmpty(sendImagePath1)) {
                AsyncHttpUtil.uploadFeedbackImage(FeedbackActivity.this, sendImagePath1, new AsyncHttpUtil.UploadImageCallback() {
                    @Override
                    public void onSuccess(String url) {
                        FeedbackActivity.this.sendImagePathUrl1 = url;
                        pic1Uploaded = true;
                        MyLog.d("feedback_test", "img 1 upload suc ----- " +FeedbackActivity.this.pic1Uploaded +" " + FeedbackActivity.this.pic2Uploaded + " " + FeedbackActivity.this.pic3Uploaded);
                        if (pic2Uploaded && pic3Uploaded) {
                            uploadText(true,type,content);
                        }
                    }
                    @Override
                    public void onFail(String error) {
                        pic1Uploaded = true;
                        MyLog.d("feedback_test", "img 1 upload fail ----- " +FeedbackActivity.this.pic1Uploaded +" " + FeedbackActivity.this.pic2Uploaded + " " + FeedbackActivity.this.pic3Uploaded);
                        if (pic2Uploaded && pic3Uploaded) {
                            uploadText(true,type,content);
                        }
                    }
                });
            }

            if (!TextUtils.isEmpty(sendImagePath2)) {
                AsyncHttpUtil.uploadFeedbackImage(FeedbackActivity.this, sendImagePath2, new AsyncHttpUtil.UploadImageCallback() {
                    @Override
                    public void onSuccess(String url) {
                        FeedbackActivity.this.sendImagePathUrl2 = url;
                        pic2Uploaded = true;
                        MyLog.d("feedback_test", "img 2 upload suc ----- " +FeedbackActivity.this.pic1Uploaded +" " + FeedbackActivity.this.pic2Uploaded + " " + FeedbackActivity.this.pic3Uploaded);
                        uploadText(true,type,content);
                    }
                    @Override
                    public void onFail(String error) {
                        pic2Uploaded = true;
                        MyLog.d("feedback_test", "img 2 upload fail ----- " +FeedbackActivity.this.pic1Uploaded +" " + FeedbackActivity.this.pic2Uploaded + " " + FeedbackActivity.this.pic3Uploaded);
                        uploadText(true,type,content);
                    }
                });
            }

            if (!TextUtils.isEmpty(sendImagePath3)) {
                AsyncHttpUtil.uploadFeedbackImage(FeedbackActivity.this, sendImagePath3, new AsyncHttpUtil.UploadImageCallback() {
                    @Override
                    public void onSuccess(String url) {
                        FeedbackActivity.this.sendImagePathUrl3 = url;
                        pic3Uploaded = true;
                        MyLog.d("feedback_test", "img 3 upload suc ----- " +FeedbackActivity.this.pic1Uploaded +" " + FeedbackActivity.this.pic2Uploaded + " " + FeedbackActivity.this.pic3Uploaded);
                        uploadText(true,type,content);
                    }
                    @Override
                    public void onFail(String error) {
                        pic3Uploaded = true;
                        MyLog.d("feedback_test", "img 3 upload fail ----- " +FeedbackActivity.this.pic1Uploaded +" " + FeedbackActivity.this.pic2Uploaded + " " + FeedbackActivity.this.pic3Uploaded);
                        uploadText(true,type,content);
                    }
                });
            }

        }
    }

    @Event(R.id.btn_chat_setting)
    private void historyFeedbackOnClick(View view) {
        // Opens the list of earlier feedback; this screen stays underneath.
        Intent intent = new Intent(this, FeedbackMessageActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the report with the user's id and phone. The content gets a line naming the device
     * model, or deviceType when model is empty, followed by the app version; "hi" with an empty
     * model, deviceType "X1" and version "2.0" becomes "hi\n型号:X1_2.0". The URL array is sent only
     * when hasImage is true, and then always holds three entries. Since several callbacks call in,
     * every call before the last flag turns true returns without sending.
     */
    private void uploadText(boolean hasImage,String type,String content) {

        // 等待所有图片上传结束后再提交
        if (!pic1Uploaded || !pic2Uploaded || !pic3Uploaded) {
            return;
        }

        // Any exception in building or starting the request ends in the catch below, which stops
        // the progress dialog so it is not left showing.
        try {
            AsyncHttpUtil.pushFeedbackInfo(FeedbackActivity.this, swApplication.getUserModel().userId,
                    swApplication.getUserModel().phone, type, content + "\n型号:" + (TextUtils.isEmpty(swApplication.getDeviceModel().model)?swApplication.getDeviceModel().deviceType: swApplication.getDeviceModel().model) + "_" + VersionUtil.getVerName(FeedbackActivity.this),
                    hasImage?new String[]{sendImagePathUrl1, sendImagePathUrl2, sendImagePathUrl3}:null,
                    new AsyncHttpUtil.SendFeedbackInfoCallback() {
                        @Override
                        public void onSuccess() {
                            MyLog.i("--------sendFeedbackMsg---result = ");

                            // Stats payload: the content as nickname:phone：content plus the
                            // category, reported as FEEDBACK_EVENT with a count of 1.
                            Map<String, String> map = new HashMap<>();
                            map.put("反馈内容",
                                    swApplication.getUserModel().nickname + ":" +
                                            swApplication.getUserModel().phone + "：" + content);
                            map.put("反馈分类", type);
                            BaiduStatUtils.onEvent(FeedbackActivity.this,
                                    "FEEDBACK_EVENT",
                                    "反馈事件",
                                    1, map);

                            // success() ends the progress state first; the tip then shows for 1000
                            // ms, and its callback finishes the activity.
                            TaskDialog.getInstance(FeedbackActivity.this).success();
                            TaskDialog.getInstance(FeedbackActivity.this).startGapTips(R.string.feedback_suc, 1000L, () ->
                            FeedbackActivity.this.finish());
                            // Clearing the text fires the TextWatcher, which disables submit while
                            // the tip is showing.
                            contentEditText.setText("");
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            MyLog.i("--------sendFeedbackMsg---errorMsg = " + errorMsg);
                            // On failure the screen stays open with its text and images, so the
                            // user can submit again; all flags are true at this point, and the
                            // next submit rebuilds them.
                            TaskDialog.getInstance(FeedbackActivity.this).success();
                            TaskDialog.getInstance(FeedbackActivity.this).startGapTips(errorMsg);
                        }
                    });

        } catch (Exception e) {
            // Only closes the progress dialog; the user gets no message in this case.
            TaskDialog.getInstance(FeedbackActivity.this).success();
            e.printStackTrace();
        }
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        // Closes the screen without sending or keeping any entered data.
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only after PermissionsDispatcher finds all three permissions granted, reached from
     * takePhoto through the generated getCameraPermissionWithPermissionCheck. The photo returns to
     * onActivityResult with REQUESTCODE_CAMERA.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void getCameraPermission() {
        ReplaceImageByCrop.CallCamera.startForResult(FeedbackActivity.this);
    }

    /**
     * Runs when the permissions are denied; it shows a toast and leaves every slot as it was.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void getCameraPermissionFail() {
        MyToast.showShortToast(FeedbackActivity.this,R.string.open_camera_fail,null);
    }

    /**
     * Places returned images into slots chosen by clickPicPos. A result other than RESULT_OK
     * returns before any state changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }
        //相机图片回调
        if (requestCode == ReplaceImageByCrop.REQUESTCODE_CAMERA) {
            // The camera file comes in the "path" extra and is used as is, with no resize step.
            // Its flag is set false here, while submit sets it again from the path.
            String imagePath = data.getStringExtra("path");
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }

            if (clickPicPos == 0) {
                Glide.with(feedbackPic0).load(new File(imagePath)).into(feedbackPic0);
                sendImagePath1 = imagePath;
                pic1Uploaded = false;
            } else if (clickPicPos == 1) {
                feedbackPic1.setVisibility(View.VISIBLE);
                Glide.with(feedbackPic1).load(new File(imagePath)).into(feedbackPic1);
                sendImagePath2 = imagePath;
                pic2Uploaded = false;
            } else if (clickPicPos == 2) {
                feedbackPic2.setVisibility(View.VISIBLE);
                Glide.with(feedbackPic2).load(new File(imagePath)).into(feedbackPic2);
                sendImagePath3 = imagePath;
                pic3Uploaded = false;
            }

        }else if (requestCode == ReplaceImageByCrop.REQUESTCODE_ALBUM) {//相册选中的图片回调
            Log.i("onActivityResult", "data=" + data);
            //设置图片
            String tmpSelectPicStr;
            // Album picks fill consecutive slots from the tapped one. From slot 0, up to three
            // picks go to slots 0, 1 and 2; from slot 1, up to two go to 1 and 2; from slot 2 only
            // the first is used. These counts match the 3, 2 and 1 passed in takeAlbum.
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (clickPicPos == 0) {
                // If a pick's URI gives no path, the method returns there, which skips the later
                // picks but keeps slots already set.
                tmpSelectPicStr = FileUtil.getPath(FeedbackActivity.this, mSelected.get(0));
                if (TextUtils.isEmpty(tmpSelectPicStr)) {
                    return;
                } else {
                    // The original path is stored first so the slot counts as filled right away.
                    // fixSuccess later swaps in the compressed copy. If fixFail runs, the
                    // original image is uploaded instead.
                    sendImagePath1 = tmpSelectPicStr;
                }

                // The resized copy's name is the source file name with image extensions removed,
                // so "IMG_7.jpg" gives "IMG_7"; each replace removes that extension anywhere in
                // the name, not only at its end.
                File tmpFileName = new File(tmpSelectPicStr);
                String tmpFileStr = tmpFileName.getName().replace(".jpeg", "").replace(".png", "").replace(".bmp", "").replace(".gif", "").replace(".webp", "").replace(".jpg", "");

                // getChatImageUri turns that name into the file the resized copy is written to.
                String tmpPath = ReplaceImageByCrop.getChatImageUri(tmpFileStr).getPath();
                MyLog.i("dev_test", "压缩后的反馈图片的路径 ----- " + "1 " + tmpPath);
                // The preview reload goes through runOnUiThread, while the path field is assigned
                // outside that Runnable.
                FileUtil.copyAndFixPicSizeFile(FeedbackActivity.this, tmpSelectPicStr, tmpPath, new FileUtil.FixSizeCallBack() {
                    @Override
                    public void fixSuccess(String path) {
                        FeedbackActivity.this.runOnUiThread(()-> {
                            Glide.with(feedbackPic0).load(path).into(feedbackPic0);
                        });
                        sendImagePath1 = path;
                    }

                    @Override
                    public void fixFail() {
                    }
                });
                // The second pick lands in slot 1 only because the sheet was opened from slot 0.
                if (mSelected.size() >= 2) {
                    tmpSelectPicStr = FileUtil.getPath(FeedbackActivity.this, mSelected.get(1));
                    if (TextUtils.isEmpty(tmpSelectPicStr)) {
                        return;
                    } else {
                        sendImagePath2 = tmpSelectPicStr;
                    }

                    File tmpFileName1 = new File(tmpSelectPicStr);
                    String tmpFileStr1 = tmpFileName1.getName().replace(".jpeg", "").replace(".png", "").replace(".bmp", "").replace(".gif", "").replace(".webp", "").replace(".jpg", "");
                    String tmpPath1 = ReplaceImageByCrop.getChatImageUri(tmpFileStr1).getPath();
                    MyLog.i("dev_test", "压缩后的反馈图片的路径 ----- " + "2 " + tmpPath1);
                    FileUtil.copyAndFixPicSizeFile(FeedbackActivity.this, tmpSelectPicStr, tmpPath1, new FileUtil.FixSizeCallBack() {
                        @Override
                        public void fixSuccess(String path) {
                            FeedbackActivity.this.runOnUiThread(()-> {
                                feedbackPic1.setVisibility(View.VISIBLE);
                                Glide.with(feedbackPic1).load(path).into(feedbackPic1);
                            });
                            sendImagePath2 = path;
                        }

                        @Override
                        public void fixFail() {
                        }
                    });
                }

                // A third pick is only possible from slot 0 and fills slot 2.
                if (mSelected.size() >= 3) {
                    tmpSelectPicStr = FileUtil.getPath(FeedbackActivity.this, mSelected.get(2));
                    if (TextUtils.isEmpty(tmpSelectPicStr)) {
                        return;
                    } else {
                        sendImagePath3 = tmpSelectPicStr;
                    }

                    File tmpFileName2 = new File(tmpSelectPicStr);
                    String tmpFileStr2 = tmpFileName2.getName().replace(".jpeg", "").replace(".png", "").replace(".bmp", "").replace(".gif", "").replace(".webp", "").replace(".jpg", "");
                    String tmpPath2 = ReplaceImageByCrop.getChatImageUri(tmpFileStr2).getPath();
                    MyLog.i("dev_test", "压缩后的反馈图片的路径 ----- " + tmpPath2);
                    FileUtil.copyAndFixPicSizeFile(FeedbackActivity.this, tmpSelectPicStr, tmpPath2, new FileUtil.FixSizeCallBack() {
                        @Override
                        public void fixSuccess(String path) {
                            FeedbackActivity.this.runOnUiThread(()-> {
                                feedbackPic2.setVisibility(View.VISIBLE);
                                Glide.with(feedbackPic2).load(path).into(feedbackPic2);
                            });
                            sendImagePath3 = path;
                        }

                        @Override
                        public void fixFail() {
                        }
                    });
                }
            } else if (clickPicPos == 1) {
                // From slot 1, the first pick fills slot 1 and a second pick, if any, fills slot
                // 2.
                tmpSelectPicStr = FileUtil.getPath(FeedbackActivity.this, mSelected.get(0));
                if (TextUtils.isEmpty(tmpSelectPicStr)) {
                    return;
                } else {
                    sendImagePath2 = tmpSelectPicStr;
                }

                File tmpFileName = new File(tmpSelectPicStr);
                String tmpFileStr = tmpFileName.getName().replace(".jpeg", "").replace(".png", "").replace(".bmp", "").replace(".gif", "").replace(".webp", "").replace(".jpg", "");

                String tmpPath = ReplaceImageByCrop.getChatImageUri(tmpFileStr).getPath();
                MyLog.i("dev_test", "压缩后的反馈图片的路径 ----- " + tmpPath);
                FileUtil.copyAndFixPicSizeFile(FeedbackActivity.this, tmpSelectPicStr, tmpPath, new FileUtil.FixSizeCallBack() {
                    @Override
                    public void fixSuccess(String path) {
                        FeedbackActivity.this.runOnUiThread(()-> {
                            feedbackPic1.setVisibility(View.VISIBLE);
                            Glide.with(feedbackPic1).load(path).into(feedbackPic1);
                        });
                        sendImagePath2 = path;
                    }

                    @Override
                    public void fixFail() {
                    }
                });

                if (mSelected.size() >= 2) {
                    tmpSelectPicStr = FileUtil.getPath(FeedbackActivity.this, mSelected.get(1));
                    if (TextUtils.isEmpty(tmpSelectPicStr)) {
                        return;
                    } else {
                        sendImagePath3 = tmpSelectPicStr;
                    }

                    File tmpFileName1 = new File(tmpSelectPicStr);
                    String tmpFileStr1 = tmpFileName1.getName().replace(".jpeg", "").replace(".png", "").replace(".bmp", "").replace(".gif", "").replace(".webp", "").replace(".jpg", "");
                    String tmpPath1 = ReplaceImageByCrop.getChatImageUri(tmpFileStr1).getPath();
                    MyLog.i("dev_test", "压缩后的反馈图片的路径 ----- " + tmpPath1);
                    FileUtil.copyAndFixPicSizeFile(FeedbackActivity.this, tmpSelectPicStr, tmpPath1, new FileUtil.FixSizeCallBack() {
                        @Override
                        public void fixSuccess(String path) {
                            FeedbackActivity.this.runOnUiThread(()-> {
                                feedbackPic2.setVisibility(View.VISIBLE);
                                Glide.with(feedbackPic2).load(path).into(feedbackPic2);
                            });
                            sendImagePath3 = path;
                        }

                        @Override
                        public void fixFail() {
                        }
                    });
                }

            } else if (clickPicPos == 2) {
                // From slot 2 only the first pick is read; any further picks are not used.
                tmpSelectPicStr = FileUtil.getPath(FeedbackActivity.this, mSelected.get(0));
                if (TextUtils.isEmpty(tmpSelectPicStr)) {
                    return;
                } else {
                    sendImagePath3 = tmpSelectPicStr;
                }

                File tmpFileName2 = new File(tmpSelectPicStr);
                String tmpFileStr2 = tmpFileName2.getName().replace(".jpeg", "").replace(".png", "").replace(".bmp", "").replace(".gif", "").replace(".webp", "").replace(".jpg", "");
                String tmpPath2 = ReplaceImageByCrop.getChatImageUri(tmpFileStr2).getPath();
                MyLog.i("dev_test", "压缩后的反馈图片的路径 ----- 3 " + tmpPath2);
                FileUtil.copyAndFixPicSizeFile(FeedbackActivity.this, tmpSelectPicStr, tmpPath2, new FileUtil.FixSizeCallBack() {
                    @Override
                    public void fixSuccess(String path) {
                        FeedbackActivity.this.runOnUiThread(()-> {
                            feedbackPic2.setVisibility(View.VISIBLE);
                            Glide.with(feedbackPic2).load(path).into(feedbackPic2);
                        });
                        sendImagePath3 = path;
                    }

                    @Override
                    public void fixFail() {
                    }
                });
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Ids other than the three image views leave clickPicPos unchanged and still open the
        // sheet.
        if (v.getId() == R.id.img0) {
            clickPicPos = 0;
        } else if (v.getId() == R.id.img1) {
            clickPicPos = 1;
        } else if (v.getId() == R.id.img2) {
            clickPicPos = 2;
        }

        InputMethodUtil.hideInputMethod(FeedbackActivity.this);
        // The earlier sheet is dismissed before the reference is replaced, so only one sheet is
        // shown.
        if (mTakePhotoDialog != null) {
            mTakePhotoDialog.dismiss();
        }

        mTakePhotoDialog = new TakePhotoDialog(FeedbackActivity.this, new MyDialogCallback() {
            @Override
            public void takePhoto() {
                FeedbackActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(FeedbackActivity.this);
            }

            @Override
            public void takeAlbum() {
                // The number passed is how many slots remain from the tapped one to the last: 3
                // from img0, 2 from img1 and 1 from img2.
                if (clickPicPos == 0) {
                    ReplaceImageByCrop.CallAlbum.startForResult(FeedbackActivity.this, 3);
                } else if (clickPicPos == 1) {
                    ReplaceImageByCrop.CallAlbum.startForResult(FeedbackActivity.this, 2);
                } else {
                    ReplaceImageByCrop.CallAlbum.startForResult(FeedbackActivity.this, 1);
                }
            }
        });
        // Bottom-sheet styling: a 40% dim behind a transparent window background, with the
        // DialogStyle animation.
        mTakePhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        mTakePhotoDialog.getWindow().setDimAmount(0.4f);
        mTakePhotoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTakePhotoDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
        // TakePhotoDialog's window spans the display's width; this minimum width alone left the
        // sheet at its content's width.
        mTakePhotoDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        mTakePhotoDialog.show();
    }

    /**
     * 还能选择几张图片
     * */
    private int getSuSelectPicCount() {
        // Counts free slots only roughly: 3 when all are empty, 2 when exactly one is filled, and
        // 1 otherwise, so two filled slots and three filled slots both return 1.
        if (TextUtils.isEmpty(sendImagePath1) && TextUtils.isEmpty(sendImagePath2) && TextUtils.isEmpty(sendImagePath3)) {
            return 3;
        }

        if (!TextUtils.isEmpty(sendImagePath1) && TextUtils.isEmpty(sendImagePath2) && TextUtils.isEmpty(sendImagePath3)) {
            return 2;
        }

        if (TextUtils.isEmpty(sendImagePath1) && !TextUtils.isEmpty(sendImagePath2) && TextUtils.isEmpty(sendImagePath3)) {
            return 2;
        }

        if (TextUtils.isEmpty(sendImagePath1) && TextUtils.isEmpty(sendImagePath2) && !TextUtils.isEmpty(sendImagePath3)) {
            return 2;
        }

        return 1;
    }
}
