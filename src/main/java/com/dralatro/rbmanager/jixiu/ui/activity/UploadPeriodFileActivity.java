/*
 * Lets the user collect up to six images from the camera or gallery into a three-column grid and
 * upload the local ones one after another. It also offers a help button that fetches a service
 * phone number, and an overlay pager of three example pictures. The isUploadPeriodFile flag and
 * the initial path list come from saved state or the intent, and they choose both the title layout
 * and which presenter upload call is used. Submit uploads the head of mUploadList; each successful
 * response posts an UpdatePeriodFilePathEvent, drops that head and uploads the next, so the queue
 * drives itself until it empties and the activity finishes. mType records whether the last request
 * was an upload (1) or the explain lookup (2), so that after a token refresh the same action is
 * started again.
 */
package com.dralatro.rbmanager.jixiu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.mode.event.UpdatePeriodFilePathEvent;
import com.dralatro.rbmanager.jixiu.mode.response.ExplainResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.UploadPeriodFileResponse;
import com.dralatro.rbmanager.jixiu.presenter.UploadPeroidFilePresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IUploadPeriodFileView;
import com.dralatro.rbmanager.jixiu.ui.adapter.UploadPeriodImageAdapter;
import com.dralatro.rbmanager.statusbar.Eyes;
import com.dralatro.rbmanager.statusbar.StatusBarUtil;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.ui.widget.CirView;
import com.dralatro.rbmanager.ui.widget.ScaleCircleNavigator;
import com.dralatro.rbmanager.util.GlideUtil;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view callback target, the click handler for the four buttons and the
 * item listener for the image grid adapter.
 */
public class UploadPeriodFileActivity extends BaseActivity<UploadPeroidFilePresenter>
        implements IUploadPeriodFileView,
        View.OnClickListener,
        UploadPeriodImageAdapter.OnRecyclerViewItemClickListener {
    /**
     * Request code for the image grid picker; onActivityResult appends picked items only when this
     * code comes back together with RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;         //请求选择图片
    /**
     * Request code for the preview/delete screen; its RESULT_CODE_BACK result replaces the whole
     * selection rather than adding to it.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;        //请求查看大图
    /**
     * Position value that onItemClick treats as the add tile instead of an index into the image
     * list.
     */
    public static final int IMAGE_ITEM_ADD = -1;               //图片加号图标

    private RxPermissions mRxPermissions;
    /**
     * Paths handed in to prefill the grid; may be null, in which case the grid starts empty.
     */
    private ArrayList<String> mPeriodFilePathList;
    /**
     * Chooses between the period-file title layout with uploadPeriodFile and the plain image
     * layout with uploadFile; it is also carried in every posted UpdatePeriodFilePathEvent.
     */
    private boolean isUploadPeriodFile;

    /**
     * Saves the two launch values under the same keys initView reads, so a recreated activity does
     * not fall back to the intent extras. Only the original path list is kept here, not images
     * picked later in the session.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isUploadPeriodFile", isUploadPeriodFile);
        outState.putStringArrayList("periodfilepathlist", mPeriodFilePathList);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_upload_period_file;
    }

    @Override
    protected UploadPeroidFilePresenter createPresenter() {
        return new UploadPeroidFilePresenter(this);
    }

    @Override
    public void initView() {
        // Saved state takes priority over intent extras; the flag defaults to false when the extra
        // is absent, and the list may be null on either branch.
        if(savedInstanceState != null){
            isUploadPeriodFile = savedInstanceState.getBoolean("isUploadPeriodFile");
            mPeriodFilePathList = savedInstanceState.getStringArrayList("periodfilepathlist");
        } else {
            isUploadPeriodFile = getIntent().getBooleanExtra("isUploadPeriodFile", false);
            mPeriodFilePathList = getIntent().getStringArrayListExtra("periodfilepathlist");
        }

        mImgsLayout = findViewById(R.id.imgs_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mViewPager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mbtnExample = findViewById(R.id.btn_example);

        TextView title = findViewById(R.id.top_title);
        LinearLayout titleLayout = findViewById(R.id.title_layout);
        TextView description = findViewById(R.id.description);
        View noticeLayout = findViewById(R.id.notice_layout);
        // Period-file mode shows the title block and notice and hides the description; plain image
        // mode does the opposite and uses a different top title.
        if(isUploadPeriodFile){
            title.setText(R.string.upload_period_file_top_title);
            titleLayout.setVisibility(View.VISIBLE);
            description.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            title.setText(R.string.upload_period_file_upload_img_top_title);
            titleLayout.setVisibility(View.GONE);
            description.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
        }

        mBtnReturn = findViewById(R.id.btn_return);
        mBtnHelp = findViewById(R.id.btn_help);
        mBtnSubmit = findViewById(R.id.btn_add);
    }

    @Override
    public void initData() {
        // With no stored token Util.enterJiXiuActivity is called, but setup continues;
        // uploadPeriodFile and refreshToken then return early while the token is still null.
        mOauthTokenResponse = Util.getOauthTokenResponse();
        if(mOauthTokenResponse == null){
            Util.enterJiXiuActivity(mContext);
        }
        mRxPermissions = new RxPermissions(this);
        mUploadList =new ArrayList<ImageItem>();

        initImgsLayout();
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnHelp.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mbtnExample.setOnClickListener(this);
        initWidget();
    }

    /**
     * Hiding uses INVISIBLE rather than GONE; onBackPressed tests for VISIBLE to decide whether
     * back closes the overlay or the activity.
     */
    private void showImgsLayout(boolean isVisible){
        if(isVisible){
            mImgsLayout.setVisibility(View.VISIBLE);
        } else {
            mImgsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the example overlay: a ViewPager over three bundled drawables with a dot indicator.
     * It starts hidden until the example button is clicked.
     */
    private void initImgsLayout(){
        showImgsLayout(false);

        final ArrayList<Integer> exampleImgList = new ArrayList<>();
        exampleImgList.add(R.drawable.period_img_0);
        exampleImgList.add(R.drawable.period_img_1);
        exampleImgList.add(R.drawable.period_img_2);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page inflates its own layout, tags it with its position, and shows the
                // CirView until Glide reports either success or failure.
                LayoutInflater mInflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View layout = mInflater.inflate(R.layout.imgs_viewpager_item_layout, null);
                layout.setTag(position);
                final CirView mCirView = layout.findViewById(R.id.cirview);
                PhotoView photoView = layout.findViewById(R.id.photoview);
                photoView.enable();
                // Tapping a picture sets the status bar colour and light mode and hides the
                // overlay, undoing the translucent bar that the example button turned on.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Eyes.setStatusBarColor((Activity)mContext, UIUtils.getColor(R.color.screen_shot_status_color));
                        StatusBarUtil.setStatusBarMode((Activity)mContext, true, R.color.tranclent);
                        showImgsLayout(false);
                    }
                });
                GlideUtil.loadPhotoView(mContext,
                        exampleImgList.get(position),
                        photoView,
                        GlideUtil.getScreenShotPhotoViewOptions(),
                        new RequestListener() {
                            // Both listener callbacks only hide the progress view and return
                            // false, so Glide still applies the loaded image or the error result
                            // to the PhotoView itself.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target target, boolean isFirstResource) {
                                mCirView.setVisibility(View.INVISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model,
                                                           Target target, DataSource dataSource, boolean isFirstResource) {
                                mCirView.setVisibility(View.INVISIBLE);
                                return false;
                            }
                        });
                container.addView(layout);
                return layout;
            }

            @Override
            public int getItemPosition(Object object){
                // POSITION_NONE, 不管item是否存在，都会强制刷新，效率低
                return POSITION_NONE;
            }
            @Override
            public int getCount() {
                return exampleImgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        // The offscreen limit equals the page count (3), so every example page stays alive once
        // created instead of being destroyed while swiping.
        mViewPager.setOffscreenPageLimit(exampleImgList.size());

        initMagicIndicator(exampleImgList);
    }

    /**
     * One circle per page; the circle click listener is empty, so the dots only follow the pager
     * position bound by ViewPagerHelper.
     */
    private void initMagicIndicator(ArrayList<Integer> list) {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleCount(list.size());
        scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
        scaleCircleNavigator.setSelectedCircleColor(Color.DKGRAY);
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
            }
        });
        mMagicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_help) {
            getExplain();
        } else if (id == R.id.btn_add) {
            // Submit starts the chain with the first queued image, and later images are sent from
            // onUploadPeriodFileSuccess. With an empty queue only a toast appears and no dialog
            // opens.
            if(mUploadList.size() > 0){
                showProgressDialog();
                uploadPeriodFile(mUploadList.get(0).path);
            } else if(mUploadList.size() == 0) {
                UIUtils.showToast(R.string.upload_period_file_choose_img_first);
            }
        } else if (id == R.id.btn_example) {
            // Makes the status bar translucent before showing the overlay; tapping a page or
            // pressing back hides the overlay again.
            Eyes.translucentStatusBar(this, true);
            showImgsLayout(true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The add tile opens the camera/gallery chooser only while isEditAble is true. Any other
        // position opens the preview/delete screen with the full adapter list and that index, and
        // its result returns under REQUEST_CODE_PREVIEW.
        if (position == IMAGE_ITEM_ADD) {                               //点击添加照片
            if (isEditAble) {
                showDialog(mContext);
            }
        } else {                                                        //预览照片
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS,true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Grid adapter; its image list is what updateUploadList reads to rebuild the upload queue.
     */
    private UploadPeriodImageAdapter adapter;                             //图片九宫格控件的适配器

    /**
     * Every image shown in the grid, both prefilled paths and new picks; the pickers cap new picks
     * at 6 minus its size.
     */
    private ArrayList<ImageItem> selImageList;                            //当前选择的所有图片
    private MagicIndicator mMagicIndicator;

    private TextView mBtnReturn;
    private TextView mBtnHelp;
    private TextView mBtnSubmit;
    private TextView mbtnExample;

    private RelativeLayout mImgsLayout;
    private RelativeLayout mContentLayout;

    private ViewPager mViewPager;

    private BaseProgressDialog mBaseProgressDialog;
    private OauthTokenResponse mOauthTokenResponse;
    /**
     * Local images awaiting upload in grid order; the head is the image being uploaded or about to
     * be retried.
     */
    private ArrayList<ImageItem> mUploadList;
    /**
     * Set to 1 by uploadPeriodFile and 2 by getExplain; onRefreshTokenSuccess reads it to repeat
     * that request.
     */
    private int mType;

    /**
     * Stays true in this class; it makes initWidget show the add tile and lets onItemClick open
     * the chooser.
     */
    private boolean isEditAble = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid picker returns new items to append, while the preview screen returns the
        // surviving list, which replaces selImageList. Either way the adapter is refreshed and the
        // upload queue rebuilt; for example, two prefilled items plus three picks give five grid
        // entries.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    updateUploadList();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    updateUploadList();
                }
            }
        }
    }
    /**
     * Holds the last list returned by a picker screen; it is only read inside onActivityResult.
     */
    private ArrayList<ImageItem> images = null;

    @Override
    public void onUploadPeriodFileSuccess(UploadPeriodFileResponse response) {
        // On ok == 1 the server data for the current head is published, the head removed and the
        // next one uploaded. When the queue drains, the dialog closes, a success toast shows and
        // the activity finishes; three queued images therefore give three events before finish.
        if(response.getOk() == 1){
            if(mUploadList.size() > 0){
                EventBus.getDefault().post(new UpdatePeriodFilePathEvent(isUploadPeriodFile, response.getData()));
                mUploadList.remove(0);
                if(mUploadList.size() > 0){
                    uploadPeriodFile(mUploadList.get(0).path);
                } else if(mUploadList.size() == 0){
                    mBaseProgressDialog.dismissAllowingStateLoss();
                    UIUtils.showToast(R.string.upload_period_file_upload_success);
                    finish();
                }
            }
        } else if(response.getOk() == 0){
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(response.getMsg());
            if(response.getErrno() == 6003 ||
                    response.getErrno() == 7200){
                refreshToken();
            }
        }
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if (response.getOk() == 1) {
            Util.refreshToken(response);

            mOauthTokenResponse = Util.getOauthTokenResponse();
            if(mOauthTokenResponse == null){
                Util.enterJiXiuActivity(mContext);
            }

            if(mType == 1){
                if(mUploadList.size() > 0){
                    showProgressDialog();
                    uploadPeriodFile(mUploadList.get(0).path);
                }
            } else if(mType == 2){
                getExplain();
            }
        } else {
            UIUtils.showToast(response.getMsg());
            if(response.getOk() == -3){
                Util.enterJiXiuActivity(mContext);
            }
        }
    }

    /**
     * Shows the returned phone number in a call dialog. For errno 6003 or 7200 it calls
     * Util.enterJiXiuActivity directly instead of refreshing, and other ok == 0 cases show a token
     * error toast.
     */
    @Override
    public void onGetExplainSuccess(ExplainResponse response) {
        mBaseProgressDialog.dismissAllowingStateLoss();
        if(response.getOk() == 1){
            String phone = response.getData();
            Util.showCallDiloag(mContext,
                    UIUtils.getString(R.string.permission_dialog_title),
                    UIUtils.getString(R.string.permission_dialog_call_body),
                    phone);
        } else if(response.getOk() == 0){
            if(response.getErrno() == 6003 ||
               response.getErrno() == 7200){
                Util.enterJiXiuActivity(mContext);
            } else {
                UIUtils.showToast(R.string.repair_detail_refresh_token_error);
            }
        }
    }

    /**
     * Types 1 and 2 close the dialog with an upload failure toast, and types 3 and 4 with a token
     * error toast; other types leave the dialog as it is. An UnknownHostException or
     * SSLHandshakeException cause adds a second, more specific toast.
     */
    @Override
    public void onError(Throwable e, int type) {
        if(type == 1 || type == 2){
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.upload_period_file_upload_fail);
        } else if(type == 3){
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        } else if(type == 4){
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        }
        if(e instanceof UnknownHostException){
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        } else if(e instanceof SSLHandshakeException){
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    /**
     * Back first closes the example overlay if it is visible; only otherwise is it passed on to
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if(mImgsLayout.getVisibility() == View.VISIBLE){
            showImgsLayout(false);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化图片列表
     */
    private void initWidget() {
        // Seeds selImageList with the non-empty entries of mPeriodFilePathList, so a list of a
        // path, an empty string and another path gives two grid items. The adapter gets 6 as its
        // third argument in a three-column grid. The upload queue is not filled here; it is built
        // only when a picker result calls updateUploadList.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        selImageList = new ArrayList<>();
        //初始化选择的照片
        if(mPeriodFilePathList != null){               //已有的图片路径
            List<ImageItem> filePathList = new ArrayList<ImageItem>();
            for(int i = 0; i < mPeriodFilePathList.size(); i++){
                if(!TextUtils.isEmpty(mPeriodFilePathList.get(i))){
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = mPeriodFilePathList.get(i);
                    filePathList.add(imageItem);
                }
            }
            selImageList.addAll(filePathList);
        }
        adapter = new UploadPeriodImageAdapter(this, selImageList, 6);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setShowAddItem(isEditAble);
    }

    /**
     * Position 0 of the item list goes to the camera flow and position 1 to the gallery flow; the
     * cancel button has no listener.
     */
    private void showDialog(Context context){
        String[] items = new String[]{UIUtils.getString(R.string.join_activity_camara), UIUtils.getString(R.string.join_activity_gallery)};
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                                  @Override
                                  public void onConfig(DialogParams params) {
                                      params.backgroundColorPress = context.getResources().getColor(R.color.confirm_dialog_button_press_color);
                                      params.animStyle = R.style.dialogWindowAnim;
                                  }
                              }
                ).setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(position == 0){
                            cameraPermission();
                        } else if(position == 1){
                            pickPicPermission();
                        }
                        return true;
                    }
                });
        builder.setNegative(UIUtils.getString(R.string.join_activity_image_picker_dialog_cancel),null);
        builder.show(getSupportFragmentManager());
    }

    /**
     * Camera flow: if CAMERA is not yet granted, an explanation dialog appears first and the
     * system request runs only after OK. If it is already granted, the request is made directly
     * with the same handling.
     */
    private void cameraPermission(){
        List<String> permissionList = new ArrayList<>();
        if(ActivityCompat.checkSelfPermission(UploadPeriodFileActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.CAMERA);
        if(!permissionList.isEmpty()){
            final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
            mAlertDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
            mAlertDialog.setMessage("我们将申请使用相机权限，提供拍摄图片服务");
            mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (dialog, which) ->{
                mRxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept( Boolean granted) throws Exception {
                                if (granted) {
                                    // Caps this pick at the remaining slots; with four images
                                    // already in the grid, 6 - 4 = 2.
                                    ImagePicker.getInstance().setSelectLimit(6 - selImageList.size());
                                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); //设置标志位，直接拍照
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                } else {
                                    // A denial offers a dialog pointing to the app settings
                                    // instead of asking again.
                                    Util.showOpenAppSettingDiloag(mContext,
                                            UIUtils.getString(R.string.permission_dialog_title),
                                            UIUtils.getString(R.string.permission_dialog_body));
                                }
                            }
                        });
            });
            mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (dialog, which) ->{
                dialog.dismiss();
            });
            mAlertDialog.show();
        } else {
            mRxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept( Boolean granted) throws Exception {
                            if (granted) {
                                ImagePicker.getInstance().setSelectLimit(6 - selImageList.size());
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); //设置标志位，直接拍照
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                            } else {
                                Util.showOpenAppSettingDiloag(mContext,
                                        UIUtils.getString(R.string.permission_dialog_title),
                                        UIUtils.getString(R.string.permission_dialog_body));
                            }
                        }
                    });
        }
    }

    /**
     * Gallery flow: both storage permissions are requested together, so the Boolean is true only
     * if both are granted. The grid then opens in multi-select mode with the remaining slot count
     * as its limit.
     */
    private void pickPicPermission() {
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept( Boolean granted) throws Exception {
                        if (granted) {
                            ImagePicker.getInstance().setMultiMode(true);
                            ImagePicker.getInstance().setSelectLimit(6-selImageList.size());
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        } else {
                            Util.showOpenAppSettingDiloag(mContext,
                                    UIUtils.getString(R.string.permission_dialog_title),
                                    UIUtils.getString(R.string.permission_dialog_body));
                        }
                    }
                });
    }

    /**
     * Rebuilds the queue from the adapter list. Paths starting with http are left out, and every
     * other path is queued in grid order; one http path plus one local file path queues only the
     * local file.
     */
    private void updateUploadList(){
        mUploadList.clear();
        List<String> uploadedList = new ArrayList<String>();
        for(ImageItem imageItem : adapter.getImages()){
            if(imageItem.path.startsWith("http")){
                uploadedList.add(imageItem.path);
            } else {
                mUploadList.add(imageItem);
            }
        }
    }

    /**
     * Removes any previously attached dialog synchronously before adding a new one under the tag
     * progress, so repeated calls do not stack dialogs. commitNowAllowingStateLoss lets this run
     * even after state has been saved.
     */
    private void showProgressDialog(){
        if(mBaseProgressDialog != null  && mBaseProgressDialog.isAdded()){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mBaseProgressDialog).commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }
        mBaseProgressDialog = BaseProgressDialog
                .newInstance(UIUtils.getString(R.string.upload_period_file_dialog_text));
        getSupportFragmentManager().beginTransaction()
                .add(mBaseProgressDialog, "progress")
                .commitNowAllowingStateLoss();
    }

    /**
     * Needs a token and sets mType to 1 so a later refresh repeats this upload. A missing file
     * closes the dialog and shows a failure toast without changing the queue.
     */
    private void uploadPeriodFile(String filepath){
        if(mOauthTokenResponse == null){
            return;
        }
        mType = 1;
        File file = new File(filepath);
        if(!file.exists()){
            KLog.e("upload period file filepath is not exit !");
            mBaseProgressDialog.dismissAllowingStateLoss();
            UIUtils.showToast(R.string.upload_period_file_upload_fail);
            return;
        }

        // Each request carries ua, timestamp t and sn from Util, plus the current access token for
        // uploads.
        String ua = Util.getOauthUA(mContext);
        String tm = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", tm);
        map.put("sn", sn);
        map.put("access_token", mOauthTokenResponse.getData().getAccess_token());

        // The file is sent as the form part named images, with its own file name and an image/jpeg
        // type.
        RequestBody imgRequest = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("images", file.getName(), imgRequest);
        mPresenter.onUnsubscribe();
        // The launch flag picks the presenter endpoint for every image in the queue.
        if(isUploadPeriodFile){
            mPresenter.uploadPeriodFile(map, body);
        } else {
            mPresenter.uploadFile(map, body);
        }
    }

    /**
     * Sets mType to 2 and opens the dialog. The key service_phone asks for the value that
     * onGetExplainSuccess shows in the call dialog; no access token is sent with this request.
     */
    private void getExplain(){
        mType = 2;
        showProgressDialog();
        String ua = Util.getOauthUA(mContext);
        String tm = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", tm);
        map.put("sn", sn);
        map.put("key", "service_phone");
        mPresenter.getExplain(map);
    }

    /**
     * Sends the stored refresh token with grant_type refresh_token; the result goes to
     * onRefreshTokenSuccess, which repeats the request recorded in mType.
     */
    private void refreshToken(){
        if(mOauthTokenResponse == null){
            return;
        }
        showProgressDialog();
        String refreshToken = mOauthTokenResponse.getData().getRefresh_token();
        String ua = Util.getOauthUA(mContext);
        String tm = Util.getTimestamp();
        String sn = Util.getOauthSN(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", tm);
        map.put("sn", sn);
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", refreshToken);
        mPresenter.refreshToken(map);
    }
}
