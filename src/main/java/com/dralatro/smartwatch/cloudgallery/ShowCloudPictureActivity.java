/*
 * Shows a cloud album's pictures in a four-column grid, fetched page by page through
 * CloudGalleryNetUtils with the CloudToken passed in the launching intent. onCreate checks the
 * token and starts the first fetch. Footer load-more calls and the refresh button's reload both go
 * through getCloudImage, and the isGettingData flag keeps that to one request at a time. Each
 * response sets allPicCount and appends pictures to allPicList, adding blank cells so that each
 * new update-time group starts at an index divisible by four. It then advances startNumber on the
 * UI thread. A picture tap arrives through GalleryAdapter's callback and opens
 * ShowListImageActivity.
 */
package com.dralatro.smartwatch.cloudgallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.ShowListImageModel;
import com.dralatro.smartwatch.chat.ShowListImageActivity;
import com.dralatro.smartwatch.cloudgallery.bean.CloudPic;
import com.dralatro.smartwatch.cloudgallery.bean.CloudToken;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.databinding.ActivityCloudShowPictureBinding;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowCloudPictureActivity extends SwipeBackAppCompatActivity implements GalleryAdapter.ClickPicCallback, OnLoadMoreListener {

    private final String TAG = "CloudPic";
    /**
     * Number of items asked for in each request; the startNumber step after each page also uses
     * it.
     */
    private static final int PAGE_COUNT = 80;

    private ActivityCloudShowPictureBinding viewBinding;
    /**
     * Backing list shared with GalleryAdapter. It holds the pictures plus blank CloudPic entries
     * used as row padding. reload clears it and each response appends to it.
     */
    private final List<CloudPic> allPicList = new ArrayList<>();
    /**
     * Wraps GalleryAdapter for the list view; change notifications go through this wrapper.
     */
    private LRecyclerViewAdapter mGalleryAdapter;

    private CloudToken token;
    /**
     * Start index sent with each page request. Once it passes allPicCount it is clamped to
     * allPicCount + 1, which ends paging.
     */
    private int startNumber = 1;
    /**
     * Total reported by the server in nodeCount. While it is 0 (before the first response or after
     * reload), getCloudImage skips its end-of-data check.
     */
    private int allPicCount = 0;
    /**
     * Set just before the network call and cleared in both callbacks, so overlapping fetches are
     * dropped.
     */
    private boolean isGettingData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        viewBinding = ActivityCloudShowPictureBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // The token's admintoken and albumid are sent with every page request. Without an
        // admintoken the activity closes at once.
        token = getIntent().getParcelableExtra("token");
        if (token == null || TextUtils.isEmpty(token.admintoken)) {
            MyToast.showShortToast(this, "token信息异常", null);
            finish();
            // finish() does not end onCreate, so this return stops the rest of the setup from
            // running with no token.
            return;
        }

        viewBinding.titleLeftBtn.setOnClickListener(v -> finish());

        // Four columns; the padding arithmetic in getCloudImage depends on this count.
        viewBinding.picList.setLayoutManager(new GridLayoutManager(this, 4));

        GalleryAdapter galleryAdapter = new GalleryAdapter(this, allPicList, this);
        mGalleryAdapter = new LRecyclerViewAdapter(galleryAdapter);
        viewBinding.picList.setAdapter(mGalleryAdapter);
        // Paging comes only from the footer's load-more. Pull-to-refresh is off, and the refresh
        // button does a full reload instead.
        viewBinding.picList.setLoadMoreEnabled(true);
        viewBinding.picList.setPullRefreshEnabled(false);
        viewBinding.picList.setOnLoadMoreListener(this);

        viewBinding.refresh.setOnClickListener(v -> {
            // Taps are ignored while a request is in flight.
            if (!isGettingData) {
                reload();
            }
        });

        // Either callback closes this progress dialog by calling success().
        TaskDialog.getInstance(this).startProgress("正在获取图片数据");
        getCloudImage(false);
    }

    /**
     * isLoadMore chooses the grouping branch. It is false for the first page after onCreate or
     * reload, and true for footer loads.
     */
    private void getCloudImage(final boolean isLoadMore) {
        // A call made while another is pending is dropped, not queued.
        if (isGettingData) {
            return;
        }

        // After the last page, startNumber is past allPicCount, so footer loads stop here.
        if (allPicCount > 0 && startNumber > allPicCount) {
            return;
        }

        isGettingData = true;
        viewBinding.noData.setVisibility(View.GONE);

        // Requests PAGE_COUNT items starting at startNumber, for this device and the token's
        // admintoken and albumid.
        CloudGalleryNetUtils.getAllCloudFileByPage(this,
                swApplication.getDeviceModel().deviceId, token.admintoken, token.albumid,
                startNumber, PAGE_COUNT, new CloudGalleryNetUtils.ResultListener<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject resultJson) {
                        // Once the activity is finishing, the response is ignored.
                        if (isFinishing()) {
                            return;
                        }
                        isGettingData = false;
                        TaskDialog.getInstance(ShowCloudPictureActivity.this).success();

                        // A null body, a code other than 1, or a missing data object is routed to
                        // onFail, so the failure UI reset runs.
                        if (resultJson == null || resultJson.optInt("code") != 1 || resultJson.optJSONObject("data") == null) {
                            onFail("", false);
                            return;
                        }

                        if (resultJson != null) {
                            if(resultJson.optInt("code") == 1){
                                JSONObject object = resultJson.optJSONObject("data");
                                if(object != null){
                                    // Each page overwrites allPicCount, and the paging step below
                                    // compares against it.
                                    allPicCount = object.optInt("nodeCount");

                                    JSONArray dataList = object.optJSONArray("contentList");

                                    // An empty or missing contentList adds nothing, but
                                    // startNumber still advances below.
                                    if(dataList != null && dataList.length() > 0){
                                        Log.i(TAG, "onSucceed: " + dataList.length() + " allPicList.size = " + allPicList.size());
                                        for (int i = 0; i < dataList.length(); i ++) {

                                            CloudPic pic = new CloudPic(dataList.optJSONObject(i));
                                            // Only the first eight characters of the update time
                                            // are kept. That string is what neighbouring pictures
                                            // are compared on to form groups.
                                            String date = pic.getUpdateTime().substring(0, 8);
                                            pic.setUpdateTime(date);

                                            // First-page path. Item 0 gets no padding, and later
                                            // items are padded when the key changes. For example,
                                            // keys A, A, B give A at 0 with its label, A at 1
                                            // without, two blanks, then B at 4 with its label.
                                            if (!isLoadMore) {

                                                if (i > 0) {

                                                    // A key that differs from the last entry starts a
                                                    // new group: the list is padded to a multiple of
                                                    // four and the picture is added with its date label
                                                    // shown.
                                                    if (!allPicList.get(allPicList.size() - 1).getUpdateTime().equals(date)) {
                                                        // pad with empty cells so a new date starts a new grid row
                                                        switch (allPicList.size() % 4) {
                                                            // Blanks follow allPicList.size() % 4: 1 gives three, 2 gives two, 3
                                                            // gives one, 0 gives none. For example, a size of 5 adds
                                                            // three blanks, then the picture.
                                                            case 0: {
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                            case 1: {
                                                                // Blank cells are real entries of allPicList, so
                                                                // they count toward its size and toward the modulo
                                                                // used for the next group.
                                                                allPicList.add(new CloudPic());
                                                                allPicList.add(new CloudPic());
                                                                allPicList.add(new CloudPic());
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                            case 2: {
                                                                allPicList.add(new CloudPic());
                                                                allPicList.add(new CloudPic());
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                            case 3:{
                                                                allPicList.add(new CloudPic());
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                        }
                                                    } else {
                                                        // Same key as the previous entry, so the picture
                                                        // continues the current rows with its label hidden.
                                                        pic.setShowDate(false);
                                                        allPicList.add(pic);
                                                    }
                                                } else {
                                                    if (allPicList.isEmpty()) {
                                                        pic.setShowDate(true);
                                                    } else {
                                                        pic.setShowDate(!allPicList.get(allPicList.size() - 1).getUpdateTime().equals(date));
                                                    }
                                                    allPicList.add(pic);
                                                }
                                            } else {
                                                // The result is capped at allPicList.size(), so this
                                                // is the index the picture is about to
                                                // take.
                                                int loadMorePosition = allPicList.size();
                                                if (loadMorePosition > allPicList.size()) {
                                                    loadMorePosition = allPicList.size();
                                                }
                                                // Unlike the first-page path, the first item of a
                                                // load-more page is also compared with the list's
                                                // last entry. A group that spans two pages therefore
                                                // stays together, and a new one is still padded.
                                                if (loadMorePosition > 0) {
                                                    if (!allPicList.get(loadMorePosition - 1).getUpdateTime().equals(date)) {

                                                        // Same padding rule as above. For example, 81
                                                        // entries and a new key add three blanks at 81 to
                                                        // 83, so the picture lands at 84.
                                                        switch (loadMorePosition % 4) {
                                                            case 0: {
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                            case 1: {
                                                                allPicList.add(new CloudPic());
                                                                allPicList.add(new CloudPic());
                                                                allPicList.add(new CloudPic());
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                            case 2: {
                                                                allPicList.add(new CloudPic());
                                                                allPicList.add(new CloudPic());
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;
                                                            case 3:{
                                                                allPicList.add(new CloudPic());
                                                                pic.setShowDate(true);
                                                                allPicList.add(pic);
                                                            }
                                                            break;                                                    }
                                                    } else {
                                                        pic.setShowDate(false);
                                                        allPicList.add(pic);
                                                    }
                                                } else {
                                                    // The list is empty, so the picture opens the first
                                                    // group with its label.
                                                    pic.setShowDate(true);
                                                    allPicList.add(pic);
                                                }
                                            }
                                        }
                                    }
                                    }

                            }

                            // The adapter refresh, the footer reset and the paging step are posted
                            // to the UI thread.
                            runOnUiThread(() ->{
                                viewBinding.picList.refreshComplete();
                                TaskDialog.getInstance(ShowCloudPictureActivity.this).success();
                                mGalleryAdapter.notifyDataSetChanged();
                                // With PAGE_COUNT 80, startNumber goes 1, 82, 163. With 100
                                // pictures, 163 is clamped to 101 and the footer shows no more.
                                startNumber += PAGE_COUNT + 1;
                                if (startNumber > allPicCount) {
                                    startNumber = allPicCount + 1;
                                    // setNoMore stays on until reload turns it off.
                                    viewBinding.picList.setNoMore(true);
                                }
                                // The no-data view appears only when the list holds nothing at
                                // all, blanks included.
                                if (allPicList.isEmpty()) {
                                    viewBinding.noData.setVisibility(View.VISIBLE);
                                } else {
                                    viewBinding.noData.setVisibility(View.GONE);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFail(String errorMsg, boolean isNetError) {
                        if (isFinishing()) {
                            return;
                        }
                        // On failure startNumber is not advanced, so the next load-more call asks
                        // for the same start index again.
                        isGettingData = false;
                        runOnUiThread(() ->{
                            viewBinding.picList.refreshComplete();
                            TaskDialog.getInstance(ShowCloudPictureActivity.this).success();
                            if (allPicList.isEmpty()) {
                                viewBinding.noData.setVisibility(View.VISIBLE);
                            } else {
                                viewBinding.noData.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    /**
     * Builds one ShowListImageModel per entry, using the big-thumbnail URL as the image and the
     * thumbnail URL as the preview. It then opens ShowListImageActivity at the given position. An
     * empty list opens nothing.
     */
    @Override
    public void showBigImgList(int position, List<CloudPic> showPicList) {
        ArrayList<ShowListImageModel> models = new ArrayList<>();
        int count = showPicList.size();
        for (int i = 0; i < count; i ++) {
            ShowListImageModel model = new ShowListImageModel();
            model.id = 1;
            model.imageUrl = showPicList.get(i).getBigthumbnailURL();
            model.thumbUrl = showPicList.get(i).getThumbnailURL();
            models.add(model);
        }

        if (models.size() <= 0) {
            return;
        }

        Intent intent = new Intent(this, ShowListImageActivity.class);
        intent.putExtra("showListImage", models);
        intent.putExtra("position", position);
        intent.putExtra("sceneId", 127);

        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore: ------ " + startNumber + " , " + allPicCount);
        getCloudImage(true);
    }

    /**
     * Returns paging and the list to their onCreate state, notifying the adapter before the fetch
     * so old cells disappear at once. The first page is then fetched with the first-page grouping
     * rules.
     */
    private void reload() {
        Log.d(TAG, "onRefresh: ------ ");
        startNumber = 1;
        allPicCount = 0;
        viewBinding.picList.setNoMore(false);
        allPicList.clear();
        mGalleryAdapter.notifyDataSetChanged();
        viewBinding.noData.setVisibility(View.GONE);
        getCloudImage(false);
    }

}
