/*
 * Shows a full-screen pager of images. Each page first shows the thumbnail and a progress view
 * while xUtils fetches the full image as a cached file, and Glide then draws that file in a
 * PhotoView. A tap closes the activity with no exit animation. A long press opens a bottom dialog
 * that copies the image into DCIM/Camera on a background thread, or passes the cached path to
 * ShowImageCallback for deletion. comeInPosition and isFirstShow are shared across pages and mark
 * the page the user opened, so that page alone gets a delayed loading view and turns on the
 * background view bgView.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.model.ShowListImageModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.photoview.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.x;

public class ShowListImagePagerAdapter extends PagerAdapter {

    private static final String TAG = "ShowListImagePagerAdapter";

    /**
     * Delay in milliseconds before the entry page shows its loading view, used with postDelayed in
     * loadImageBitmap.
     */
    private static final int TYPE_GAP = 250; // 飞入动画时间

    private LayoutInflater inflater;
    private ArrayList<ShowListImageModel> sImageModels;

    private Activity mActivity;
    private Context mContext;

    /**
     * 保存url/path
     */
    private HashMap<String, String> imagePathMap = new HashMap<>();

    private ShowImageCallback showImageCallback;
    private ImageView bgView;
    /**
     * Stays true until the entry page's image is shown or fails to load; it gates the delayed
     * loading view.
     */
    private boolean isFirstShow = true;
    private boolean isDelete = false;
    /**
     * Bound to the Looper of the thread that builds the adapter. It runs the delayed loading view
     * and carries save results back from SavePicThread.
     */
    private Handler mHandler = new Handler();
    /**
     * Index of the page opened first. It is reset to -1 by showImageComplete and by the delete
     * action, so later binds do not treat a page as the entry page.
     */
    private int comeInPosition; //进来的item的位置

    public ShowListImagePagerAdapter(Activity activity,
                                     Context context, ArrayList<ShowListImageModel> sImageModels,
                                     int comeinPosition,
                                     ImageView bgView,
                                     ShowImageCallback showImageCallback) {
        this.mActivity = activity;
        this.mContext = context;
        this.sImageModels = sImageModels;
        this.comeInPosition = comeinPosition;
        this.bgView = bgView;

        inflater = LayoutInflater.from(context);
        setCallback(showImageCallback);
    }

    public void setData(ArrayList<ShowListImageModel> sImageModels) {
        this.sImageModels = sImageModels;
    }

    /**
     * 设置是否可以删除
     *
     * @param isDelete
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        // sImageModels must be non-null here and in setData.
        return sImageModels.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // A new holder is built for every page, with no view recycling. The holder lives only in
        // the lambdas and callbacks below.
        final ShowListImageModel model = sImageModels.get(position);
        final ViewHolder viewHolder = new ViewHolder();

        View imageLayout = inflater.inflate(R.layout.image_pager_item, view, false);
        viewHolder.photoView = imageLayout.findViewById(R.id.image);
        viewHolder.thumbView = imageLayout.findViewById(R.id.thumb);

        // 进度条显示去除，默认gone
        viewHolder.progressLayout = imageLayout.findViewById(R.id.progress_layout);

        // 加载失败
        viewHolder.failView = imageLayout.findViewById(R.id.iv_loadfail);

        // 响应点击
        viewHolder.clickView = imageLayout.findViewById(R.id.click_view);

        // Runs before loading starts. For the entry page it turns on bgView and sets
        // comeInPosition to -1, so the position checks in loadImageBitmap and the load callbacks
        // then compare against -1.
        showImageComplete(position, viewHolder, model);

        viewHolder.clickView.setOnClickListener(v -> {
            finishScene();
        });
        loadImageBitmap(position, viewHolder, model);

        // The page layout itself is returned as the key object, and isViewFromObject relies on
        // that identity.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // a list passed to setData appears only after that call.
        return POSITION_NONE;
    }

    private void loadImageBitmap(final int position, final ViewHolder viewHolder, final ShowListImageModel model) {
        viewHolder.progressLayout.setVisibility(View.INVISIBLE);


        // The thumbnail stands in for the full image until the file arrives.
        XImageLoader.displayListImage(viewHolder.thumbView, model.thumbUrl, null);


        // The entry page on first show waits TYPE_GAP before showing the loader. It shows it only
        // if the activity is still alive and showLoadingLayout is still true. Every other page
        // shows the loader at once.
        if (comeInPosition == position && isFirstShow) {
            mHandler.postDelayed(() -> {
                if (isFirstShow && !mActivity.isFinishing()) {
                    if (viewHolder.showLoadingLayout) {
                        showLoadingView(position, viewHolder);
                    }
                }
            }, TYPE_GAP);
        } else {
            showLoadingView(position, viewHolder);
        }
        // A cache hit reaches showBigImage with isExist true, and a finished download with isExist
        // false. Both record the file path first so that delete can find it. An error shows the
        // fail view.
        x.image().loadFile(model.imageUrl,
                XImageLoader.getImageOptions(),
                new Callback.CacheCallback<File>() {

                    @Override
                    public void onSuccess(File result) {
                        if (result != null) {
                            addToImageMap(model.imageUrl, result.getAbsolutePath());
                            showBigImage(position, viewHolder, model, result, false);
                        }
                    }

                    @Override
                    public void onFinished() {
                        MyLog.i("--------------onFinished");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        MyLog.i("--------------onError ex = " + ex.getMessage());
                        showLoadFailView(position, viewHolder);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        MyLog.i("--------------cex = ");
                    }

                    @Override
                    public boolean onCache(File result) {
                        if (result != null) {
                            addToImageMap(model.imageUrl, result.getAbsolutePath());
                            showBigImage(position, viewHolder, model, result, true);
                        }
                        return true;
                    }
                });
    }

    private void showLoadingView(int position, ViewHolder viewHolder) {
        if (position == comeInPosition) {
            // For the entry page the background view bgView is turned on along with the loader.
            bgView.setVisibility(View.VISIBLE);
        }
        // Clearing this flag stops the delayed task in loadImageBitmap from showing the loader a
        // second time.
        viewHolder.showLoadingLayout = false;
        viewHolder.progressLayout.setVisibility(View.VISIBLE);
        viewHolder.thumbView.setVisibility(View.VISIBLE);
        // The click view stays enabled during loading, so a tap still closes the screen before the
        // image is ready.
        viewHolder.clickView.setEnabled(true);
    }

    private void hideLoadingView(ViewHolder viewHolder) {
        viewHolder.progressLayout.setVisibility(View.INVISIBLE);
        viewHolder.thumbView.setVisibility(View.INVISIBLE);
        // Once the image is shown, the click view is disabled and taps reach the PhotoView
        // instead.
        viewHolder.clickView.setEnabled(false);
    }

    private void showLoadFailView(int position, ViewHolder viewHolder) {
        if (position == comeInPosition) {
            // A failed entry page ends the first-show state, so the delayed loader task does
            // nothing.
            isFirstShow = false;
            bgView.setVisibility(View.VISIBLE);
        }
        viewHolder.showLoadingLayout = false;
        viewHolder.progressLayout.setVisibility(View.INVISIBLE);
        viewHolder.thumbView.setVisibility(View.INVISIBLE);
        viewHolder.failView.setVisibility(View.VISIBLE);
        viewHolder.clickView.setEnabled(true);
    }

    /**
     * 显示大图
     *
     * @param position
     * @param viewHolder
     * @param model
     * @param result
     * @param isExist
     */
    private void showBigImage(int position, ViewHolder viewHolder,
                              ShowListImageModel model, File result, boolean isExist) {
        // Checks the file again because the callback may hand over a file that no longer exists.
        if (result == null || !result.exists()) {
            showLoadFailView(position, viewHolder);
            return;
        }
        scaleBigAnim(position, viewHolder, model, result, isExist);
    }

    /**
     * @param position
     * @param viewHolder
     * @param model
     * @param bigImageFile
     * @param isExist
     */
    private void scaleBigAnim(int position, final ViewHolder viewHolder,
                              ShowListImageModel model, File bigImageFile, boolean isExist) {
        // Skips all view work once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }

        if (bigImageFile != null && bigImageFile.exists()) {
            viewHolder.loadState = 1;
            hideLoadingView(viewHolder);
            // 首次进入时停留在此界面
            if (position == comeInPosition && isFirstShow) {
                // Clearing isFirstShow here also cancels the effect of the pending delayed loader,
                // whose check fails.
                isFirstShow = false;
                if (!viewHolder.showLoadingLayout) {
                    int[] location = new int[2];
                    viewHolder.thumbView.getLocationOnScreen(location);

                }
                viewHolder.showLoadingLayout = false;
                Glide.with(viewHolder.photoView).load(bigImageFile).into(viewHolder.photoView);
            } else {
                // A cached file shows the PhotoView and runs showImageComplete again, which hides
                // the click view and progress and attaches the long-press and tap listeners once
                // more.
                if (isExist) {
                    viewHolder.photoView.setVisibility(View.VISIBLE);
                    showImageComplete(position, viewHolder, model);

                    Glide.with(viewHolder.photoView).load(bigImageFile).into(viewHolder.photoView);
                } else {
                    int[] location = new int[2];
                    viewHolder.thumbView.getLocationOnScreen(location);

                    Glide.with(viewHolder.photoView).load(bigImageFile).into(viewHolder.photoView);
                }
            }
        } else {
            showLoadFailView(position, viewHolder);
        }
    }

    /**
     * Hides the click overlay and progress, shows the PhotoView and attaches a long press that
     * opens the menu for this page and a tap that closes the screen. The entry-page branch runs at
     * most once, because it sets comeInPosition to -1.
     */
    private void showImageComplete(final int position, ViewHolder viewHolder, final ShowListImageModel model) {
        if (position == comeInPosition) { // 第一次进来时
            //整个画面的灰度
            bgView.setVisibility(View.VISIBLE);
            comeInPosition = -1;
        }
        viewHolder.clickView.setVisibility(View.GONE);
        viewHolder.photoView.setVisibility(View.VISIBLE);
        viewHolder.progressLayout.setVisibility(View.GONE);

        // 长按弹出菜单
        viewHolder.photoView.setOnLongClickListener(p1 -> {
            clickMenu(position);
            return true;
        });

        //点击图像
        viewHolder.photoView.setOnViewTapListener((p1, p2, p3) -> {
            finishScene();
        });

    }

    private void finishScene() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // overridePendingTransition(0, 0) right after finish removes the exit animation.
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private final class ViewHolder {
        PhotoView photoView;
        ImageView thumbView;
        RelativeLayout progressLayout;
        ImageView failView;
        View clickView;
        /**
         * True until this page has shown its loading or fail view; the delayed task in
         * loadImageBitmap reads it.
         */
        boolean showLoadingLayout = true;

        /**
         * 0 无，    1 成功， 表示加载完成
         */
        int loadState;
    }

    private void clickMenu(final int currentItem) {

        // Uses a two-button dialog layout with new labels: the first button saves the image, and
        // the second is relabeled delete and set to GONE.
        MyBaseDialog dialog = new MyBaseDialog(mContext, R.layout.widget_dialog_sex);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            dialog.getWindow().setDimAmount(0.4f);

            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            // Setting the minimum width to the screen width makes the bottom sheet span the full
            // display.
            dialog.getWindow().getDecorView().setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        }


        TextView maleButton = (TextView) dialog.findViewById(R.id.dialog_btn_male);
        maleButton.setText(R.string.save_to_local);
        maleButton.setOnClickListener(v -> {
            savePicToLocal(currentItem);
            dialog.dismiss();
        });

        TextView femaleBtn = (TextView) dialog.findViewById(R.id.dialog_btn_female);
        femaleBtn.setVisibility(View.GONE);
        femaleBtn.setText(R.string.delete);
        femaleBtn.setOnClickListener(v -> {
            // An index inside the list passes its cached path, or null if that URL never loaded,
            // to the callback, then closes the dialog. An index outside the list shows a failure
            // toast and keeps the dialog open.
            if (sImageModels.size() > currentItem) {
                comeInPosition = -1;
                if (showImageCallback != null) {
                    String url = sImageModels.get(currentItem).imageUrl;
                    String path = getPathWithUrl(url);
                    showImageCallback.deleteImage(currentItem, path);
                }
            } else {
                MyToast.showLongToast(mContext, R.string.delete_fail, null);
                return;
            }
            dialog.dismiss();
        });


        dialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(v -> dialog.dismiss());
        //窗口
        dialog.show();
    }

    /**
     * 保存至相册
     *
     * @param context
     * @param inputFilePath
     * @param dateModify
     * @param imgFile
     * @param picWidth
     * @param picHeight
     * @return
     */
    private boolean saveImageToGallery(Context context,
                                       InputStream inputFilePath,
                                       int dateModify,
                                       File imgFile,
                                       int picWidth,
                                       int picHeight) {

        // Inserts a MediaStore image row whose DATA points at imgFile's path and writes the
        // stream's bytes to the new row's Uri. It then updates SIZE from imgFile's length. A
        // dateModify of 1 marks the image as JPEG and any other value as PNG. It returns false
        // when opening or writing the output fails.
        String imgFilePath = "";
        String destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"; // 保存位置
        File destDirFile = new File(destDir);
        {
            // mkdir creates only the last directory, Camera, and does nothing if it already
            // exists.
            if (!destDirFile.exists())
                destDirFile.mkdir();
        }

        long currentTime = System.currentTimeMillis();
        // Whole seconds for the DATE_ADDED and DATE_MODIFIED fields; for example, 5432 ms gives 5.
        long currentTimeFlag = currentTime / 1000;

        String imageName = imgFile.getName();
        imgFilePath = imgFile.getAbsolutePath();

        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        /**
         _data  与  _display_name
         例如一张图片真实存在 data/a.png 如果加入相册库的话需要这样对应加入值
         path  : /data/xx/xx/
         name  : bbb.png
         _data  与  _display_name 相当于  /data/aaa/xx/bbb.png。
         */
        values.put(MediaStore.Images.Media.DATA, imgFilePath);
        values.put(MediaStore.Images.Media.TITLE, imageName);

        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        // DATETAKEN ：当前时间毫秒数
        // DATA_ADDED ： 文件插入系统的时间（秒），即当文件加入相册库的时间（以系统时间校正）
        // DATA_MODIFIED : 同 DATA_ADDED
        values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime);
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeFlag);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeFlag);
        values.put(MediaStore.Images.Media.MIME_TYPE, dateModify == 1 ? "image/jpeg" : "image/png");
        values.put(MediaStore.Images.Media.WIDTH, picWidth);
        values.put(MediaStore.Images.Media.HEIGHT, picHeight);


        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream out = null;
        try {

            out = resolver.openOutputStream(insertUri);
            out.write(readInputStream(inputFilePath));
            out.flush();
            out.close();
            // The input stream is closed here because readInputStream leaves it open.
            inputFilePath.close();


        } catch (FileNotFoundException fnfe) {

            fnfe.printStackTrace();
            return false;

        } catch (IOException ie) {
            ie.printStackTrace();
            return false;
        }
        // Cleared so the update writes only SIZE and leaves the fields set at insert alone.
        values.clear();
        values.put(MediaStore.Images.Media.SIZE, new File(imgFilePath).length());
        resolver.update(insertUri, values, null, null);

        return true;
    }


    /**
     * InputStream转成Byte[]
     *
     * @param inStream
     * @return
     * @throws IOException
     */
    public byte[] readInputStream(InputStream inStream) throws IOException {
        // Reads the whole stream into memory in 1024-byte chunks until read returns -1. It closes
        // only its own buffer stream and leaves inStream to the caller.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        return data;
    }

    /**
     * 保存图片到本地
     *
     * @param currentItem
     */
    private void savePicToLocal(int currentItem) {
        // Reuses the xUtils loader to get the cached or freshly downloaded file, then copies it
        // off the main thread. An index outside the list only shows the failure toast.
        if (sImageModels.size() > currentItem) {
            x.image().loadFile(sImageModels.get(currentItem).imageUrl,
                    XImageLoader.getImageOptions(),
                    new Callback.CacheCallback<File>() {
                        @Override
                        public boolean onCache(File result) {
                            if (result != null) {
                                SavePicThread savePicThread = new SavePicThread(result.getAbsolutePath());
                                savePicThread.start();
                            }
                            return true;
                        }

                        @Override
                        public void onSuccess(File result) {
                            if (result != null) {
                                SavePicThread savePicThread = new SavePicThread(result.getAbsolutePath());
                                savePicThread.start();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            MyToast.showLongToast(mContext, R.string.save_image_fail, null);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        } else {
            MyToast.showLongToast(mContext, R.string.save_image_fail, null);
        }
    }


    public interface ShowImageCallback {
        void deleteImage(int currentItem, String path);
    }

    private void addToImageMap(String url, String imagePath) {
        // Empty URLs or paths are not stored; a later load of the same URL replaces the stored
        // path.
        if (!StringUtil.isEmpty(url) && !StringUtil.isEmpty(imagePath)) {
            imagePathMap.put(url, imagePath);
        }
    }

    private String getPathWithUrl(String url) {
        // Returns null for an empty URL or for one never recorded by addToImageMap.
        if (StringUtil.isEmpty(url)) {
            return null;
        }
        return imagePathMap.get(url);
    }

    public void setCallback(ShowImageCallback showImageCallback) {
        this.showImageCallback = showImageCallback;
    }

    /**
     * Copies one cached file into DCIM/Camera off the main thread, then shows the success or
     * failure toast through mHandler on the handler's thread.
     */
    private class SavePicThread extends Thread {
        private String srcPath;

        public SavePicThread(String srcPath) {
            this.srcPath = srcPath;
        }

        @Override
        public void run() {
            Log.i("pic_test", "local bitmap path ---- " + srcPath);
            final String dstPicFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            // The file name is the current time in milliseconds plus .jpg; for example, 1234 gives
            // "1234.jpg".
            final String dstPicFileName = System.currentTimeMillis() + ".jpg";
            boolean copyResult = FileUtil.copyFile(mContext, srcPath, dstPicFolderPath, dstPicFileName, true, true);
            Log.i("pic_test", "copyResult " + copyResult + " path ---- " + dstPicFolderPath + "/" + dstPicFileName);
            mHandler.post(() -> {
                if (copyResult) {
                    MyToast.showLongToast(mContext, R.string.save_image_suc, null);
                } else {
                    MyToast.showLongToast(mContext, R.string.save_image_fail, null);
                }
            });
        }
    }
}
