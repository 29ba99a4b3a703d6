/*
 * Shows one book's pages so the user can pick a page, then saves that book and page as the watch's
 * study setting and pushes it to the device. getData fetches the page list over HTTP, decrypts it
 * and keeps only entries of type 9 that have a page number in mAllPages, which backs the
 * ViewPager. Arrow buttons, swipes and a wheel dialog move the pager, and onPageSelected keeps
 * mCurrentPage in step with it. savePageData builds the setting JSON from mCurrentPage and stores
 * it on the device model and in the database before pushing it. On a successful push it records
 * the choice per device and opens the detail screen. Saving and the wheel dialog depend on
 * mCurrentPage, which is set only after a successful load with at least one kept page.
 */
package com.dralatro.smartwatch.zwt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dralatro.adapter.BookPagerAdapter;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.Page;
import com.dralatro.model.ZWT;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.Decoder;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.RestAction;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.OnWheelScrollListener;
import com.dralatro.widget.wheelview.WheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WordStudyPageActivity extends SwipeBackAppCompatActivity implements ViewPager.OnPageChangeListener{

    /**
     * Tag used by every MyLog call in this class, including the request URL and the decrypted
     * response.
     */
    private static final String TAG = WordStudyPageActivity.class.getName();
    @ViewInject(R.id.title_text) private TextView titleView;
    @ViewInject(R.id.btn) private TextView mSaveBtn;
    @ViewInject(R.id.space) private View mSpace;

    @ViewInject(R.id.page_info_layout) private View mPageInfoLayout;
    @ViewInject(R.id.book_page_bg) private View mPageBg;
    @ViewInject(R.id.page_tv) private TextView mPageTv;
    @ViewInject(R.id.page_content) private TextView mPageContent;
    @ViewInject(R.id.left_btn) private ImageView mLeftBtn;
    @ViewInject(R.id.right_btn) private ImageView mRightBtn;
    @ViewInject(R.id.book_page) private ViewPager mBookPager;
    @ViewInject(R.id.no_data) private View mNoDataView;

    private String bookName;
    /**
     * -1 means no book id came with the intent, and onCreate treats it as a failure.
     */
    private int bookId = -1;

    private AsyncHttpClient mClient;

    private BookPagerAdapter mAdapter;
    private Page mCurrentPage;
    /**
     * "add" builds a fresh setting with default study times; any other value edits the stored
     * setting and keeps its times.
     */
    private String type = "add";

    private String cover;
    /**
     * Filled only by a successful getData response; its order is the order the pager adapter
     * receives, so positions index straight into it.
     */
    private List<Page> mAllPages = new ArrayList<>();
    /**
     * Page number to show first, read from the intent with 0 as the default.
     */
    private int pageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_page);

        MyStatusBarUtil.setDarkStatusGray(this, true);

        x.view().inject(this);

        titleView.setText(R.string.book_page);

        setImmerseLayout(findViewById(R.id.select_page_layout));


        // Reading with a -1 default lets a missing extra reach the check below.
        bookId = getIntent().getIntExtra("id", -1);

        type = getIntent().getStringExtra("type");
        bookName = getIntent().getStringExtra("name");
        cover = getIntent().getStringExtra("cover");
        pageNum = getIntent().getIntExtra("pagenum", 0);

        // Returning before initView means no request is sent and no listeners are set for a screen
        // that is already finishing.
        if (bookId == -1) {
            MyToast.showShortToast(this, R.string.get_book_info_fail, null);
            finish();
            return;
        }

        initView();
    }

    @Event(value = R.id.back_btn)
    private void backOnClick(View view) {
        finish();
    }
    private void initView() {

        mNoDataView.setVisibility(View.GONE);

        // The listener is added before the adapter exists, so later page changes keep mCurrentPage
        // and the page label current.
        mBookPager.addOnPageChangeListener(this);
        mSaveBtn.setVisibility(View.VISIBLE);

        TextView nodataTips = (TextView) mNoDataView.findViewById(R.id.tv_nodata_tips);
        nodataTips.setText(R.string.no_book_page_info);

        getData();
    }

    @Event(value = R.id.btn)
    private void saveBtnOnClick(View view) {
        savePageData();
    }

    private void savePageData() {
        JSONObject jsonObject;
        // In the add branch the new object has two parts: "book" holds the id, name, the current
        // page's image as cover and its page number, and "times" holds two default entries from
        // string resources.
        if (type.equals("add")) {
            jsonObject  = new JSONObject();

            JSONObject bookObject = new JSONObject();
            JSONArray timesArray = new JSONArray();
            try {
                bookObject.put("id", bookId);
                bookObject.put("name", bookName);
                bookObject.put("cover", mCurrentPage.getPageImage());
                bookObject.put("pagenum", mCurrentPage.getPageNum());
                jsonObject.put("book", bookObject);

                JSONObject time1Object = new JSONObject();
                time1Object.put("name", getString(R.string.zwt_name_1));
                time1Object.put("time", getString(R.string.zwt_time_1));
                // Both default entries share the same repeat string and are enabled.
                time1Object.put("repeat", "1111100");
                time1Object.put("enabled", true);
                timesArray.put(time1Object);
                JSONObject time2Object = new JSONObject();
                time2Object.put("name", getString(R.string.zwt_name_2));
                time2Object.put("time", getString(R.string.zwt_time_2));
                time2Object.put("repeat", "1111100");
                time2Object.put("enabled", true);
                timesArray.put(time2Object);
                jsonObject.put("times", timesArray);

                // The string is stored on the device model first, so the database update below and
                // later reads use the same text that is pushed.
                swApplication.getDeviceModel().zwtData = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The edit branch parses the stored setting, overwrites only its book id, name, cover
            // and page number, then serializes it again.
            ZWT zwt = new ZWT(swApplication.getDeviceModel().zwtData);
            zwt.pageNum = (mCurrentPage.getPageNum());
            zwt.bookId = (bookId);
            zwt.bookName = (bookName);
            zwt.bookCover = (mCurrentPage.getPageImage());

            jsonObject  = zwt.toJson();
            swApplication.getDeviceModel().zwtData = jsonObject.toString();
        }
        // The database is updated before the push result is known, so the stored value stays
        // changed even if the push then fails.
        SWApplication.getMyDbUtils().updateDeviceKey(swApplication.getDeviceModel().deviceId, "zwt_data",
                                                                        swApplication.getDeviceModel().zwtData);

        try {
            // The progress dialog started here is closed by success() in both callbacks and in the
            // NoClassDefFoundError handler.
            TaskDialog.getInstance(this).startProgress(R.string.create_areafence_wait);
            PushApi.newInstance().setZWTData(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, jsonObject,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            TaskDialog.getInstance(WordStudyPageActivity.this).success();

                            // Each key is prefixed with the device id, so every device keeps its
                            // own book id, name, page and cover.
                            SPUtil.setString(WordStudyPageActivity.this, swApplication.getDeviceModel().deviceId + "sp_book_cover",
                                                    mCurrentPage.getPageImage());
                            SPUtil.setString(WordStudyPageActivity.this, swApplication.getDeviceModel().deviceId + "sp_book_page",
                                                    mCurrentPage.getPageNum());
                            SPUtil.setString(WordStudyPageActivity.this, swApplication.getDeviceModel().deviceId + "sp_book_name",
                                                    bookName);
                            SPUtil.setString(WordStudyPageActivity.this, swApplication.getDeviceModel().deviceId + "sp_book_id",
                                                    String.valueOf(bookId));

                            MyLog.i(TAG, swApplication.getDeviceModel().deviceId + " setting book listen activity ----- id "
                                                        + bookId + " name " + bookName + " pagenum " + mCurrentPage.getPageNum()
                                                        + " cover " + mCurrentPage.getPageImage());

                            // After a 1000 ms success tip, the callback opens the detail screen
                            // with the chosen page, then finishes open WordStudyActivity and
                            // WordStudyDetailActivity instances and this activity.
                            TaskDialog.getInstance(WordStudyPageActivity.this).startGapTips(R.string.setting_suc, 1000L, () -> {

                                Intent intent = new Intent(WordStudyPageActivity.this, WordStudyDetailActivity.class);
                                intent.putExtra("cover", mCurrentPage.getPageImage());
                                intent.putExtra("pagenum", mCurrentPage.getPageNum());
                                // Here the book id is passed as a String, while this activity
                                // reads its own "id" extra as an int.
                                intent.putExtra("id", String.valueOf(bookId));
                                intent.putExtra("name", bookName);
                                startActivity(intent);

                                AppManager.getAppManager().finishActivityByClassName(WordStudyActivity.class);
                                AppManager.getAppManager().finishActivityByClassName(WordStudyDetailActivity.class);
                                finish();
                            });

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            // success() closes the progress dialog so that the busy tip shows by
                            // itself.
                            TaskDialog.getInstance(WordStudyPageActivity.this).success();
                            TaskDialog.getInstance(WordStudyPageActivity.this).startGapTips(R.string.systemBusyTryAgainLater);
                        }
                    });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            // A NoClassDefFoundError gets the same busy tip as a failed push; a
            // NullPointerException is only printed.
            TaskDialog.getInstance(this).success();
            TaskDialog.getInstance(this).startGapTips(R.string.systemBusyTryAgainLater);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Page number currently picked in the wheel dialog
    private String pickedPage = "1";

    /**
     * current must be a numeric string, or parseInt throws. The code uses the wheel item index as
     * the page number, which lines up only because the adapter range starts at 0. pickedPage is reset
     * here so confirming without scrolling keeps the current page.
     */
    private void initWheelView(WheelView wheelView, WheelAdapter adapter, String current, OnWheelScrollListener listener) {
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(true);
        wheelView.setDrawMask(true);
        wheelView.setDrawLine(true);
        wheelView.setCurrentItem(Integer.parseInt(current));
        pickedPage = current;
        wheelView.addScrollingListener(listener);
    }

    private void showModifyDialog() {
        if (mCurrentPage == null) {
            return;
        }

        final MyBaseDialog dialog = new MyBaseDialog(this, R.layout.widget_dialog_modify_page);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        }

        // Passed as a string because initWheelView parses it to set the starting wheel item.
        String current = String.valueOf(mCurrentPage.getPageNum());

        WheelView pageView = (WheelView) dialog.findViewById(R.id.pv_page);
        // The wheel runs from 0 to the last page's number, so the item index equals a page number;
        // for example, if pages run from 3 to 40, items 0 to 40 are shown.
        initWheelView(pageView,
                new NumericWheelAdapter(0, Integer.parseInt(mAllPages.get(mAllPages.size() - 1).getPageNum()), "%1d"),
                current, new OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        pickedPage = String.valueOf(wheel.getCurrentItem());
                    }

                });

        dialog.findViewById(R.id.dialog_right_btn).setOnClickListener(v -> {
            int currentPage = Integer.parseInt(pickedPage);
            // Since the wheel starts at 0, numbers below the first page can be picked. With pages
            // 3 to 40, picking 1 shows the out-of-page toast and leaves the dialog open.
            if ((currentPage < Integer.parseInt(mAllPages.get(0).getPageNum()))
                    || (currentPage > Integer.parseInt(mAllPages.get(mAllPages.size() - 1).getPageNum()))) {
                MyToast.showShortToast(WordStudyPageActivity.this, R.string.out_of_page, null);
                return;
            }
            // The chosen number is mapped back to a pager position by the adapter. The pager then
            // fires onPageSelected, which updates mCurrentPage and the label.
            mBookPager.setCurrentItem(mAdapter.getPageIndexByPageNum(Integer.parseInt(pickedPage)));
            dialog.dismiss();
        });

        dialog.show();
    }

    @Event(value = R.id.page_info_layout)
    private void selectPageOnClick(View view) {
        showModifyDialog();
    }

    private void getData() {
        // The request URL is built from the book id as a string.
        String getBookPageUrl = RestAction.getInstance().wrapBookPageURL(this, String.valueOf(bookId));
        MyLog.i(TAG, "get book page url ------------ " + getBookPageUrl);

        mClient = new AsyncHttpClient();
        // Both the connect timeout and the response timeout are 5000 ms. After that, the onFailure
        // handlers run.
        mClient.setTimeout(5000);
        mClient.setResponseTimeout(5000);
        TaskDialog.getInstance(this).startProgress(R.string.getdata_ing);
        mClient.get(getBookPageUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                TaskDialog.getInstance(WordStudyPageActivity.this).success();
                // optInt gives 0 when "ok" is missing, so only an explicit 1 counts as success;
                // anything else shows the no-data state.
                int ok = response.optInt("ok");

                if (ok == 1) {
                    // The "data" field holds the encrypted payload. The page list is its "page"
                    // object's "data" array.
                    JSONObject jsonData = Decoder.decryptObject(response.optString("data"));
                    MyLog.i(TAG, "book page info --- response : " + jsonData);

                    JSONObject pageObject = jsonData.optJSONObject("page");
                    JSONArray array = pageObject.optJSONArray("data");
                    // An empty page array switches the screen to the no-data state and returns.
                    if (array == null || array.length() == 0) {
                        showNoData();
                        return;
                    }

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.optJSONObject(i);
                        Page page = new Page(o);
                        // Entries of other types, or with an empty page number, are dropped, so
                        // mAllPages can end up shorter than the array, or even empty.
                        if (page.getType() == 9 && !TextUtils.isEmpty(page.getPageNum())) {
                            mAllPages.add(page);
                        }
                    }

                    MyLog.i(TAG, "book page info --- response set page num : " + pageNum);

                    mAdapter = new BookPagerAdapter(WordStudyPageActivity.this, mAllPages);
                    mBookPager.setAdapter(mAdapter);
                    // The pager opens at the position the adapter gives for the requested page
                    // number; pageNum is 0 when the intent had none.
                    mBookPager.setCurrentItem(mAdapter.getPageIndexByPageNum(pageNum));

                    // This is needed because filtering can leave no pages. In that case
                    // mCurrentPage stays null, so the page label is left unset, and savePageData
                    // and showModifyDialog rely on mCurrentPage.
                    if (mAllPages.size() != 0) {
                        // The same index that positioned the pager picks mCurrentPage, so the two
                        // agree before any page change event fires.
                        mCurrentPage = mAllPages.get(mAdapter.getPageIndexByPageNum(pageNum));

                        mSaveBtn.setEnabled(true);
                    }

                    showCurrentPageIndex();
                    mPageInfoLayout.setVisibility(View.VISIBLE);
                    mSpace.setVisibility(View.VISIBLE);
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads only close the progress dialog and show a tip. mAllPages
                // stays empty and mCurrentPage stays null, so the page dialog does not open.
                TaskDialog.getInstance(WordStudyPageActivity.this).success();
                TaskDialog.getInstance(WordStudyPageActivity.this).successGapTips(getString(R.string.getdata_fail));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                TaskDialog.getInstance(WordStudyPageActivity.this).success();
                TaskDialog.getInstance(WordStudyPageActivity.this).successGapTips(getString(R.string.getdata_fail));
            }
        });

    }

    // The no-data state: only the no-data view stays, the page and its controls are hidden.
    private void showNoData() {
        mNoDataView.setVisibility(View.VISIBLE);
        mSpace.setVisibility(View.GONE);
        mPageBg.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mPageContent.setVisibility(View.GONE);
        mSaveBtn.setVisibility(View.GONE);
        mPageInfoLayout.setVisibility(View.GONE);
    }

    @Event(value = R.id.left_btn)
    private void leftBtnOnClick(View view) {
        // At the first position the click does nothing rather than asking for position -1.
        if (mBookPager.getCurrentItem() == 0) {
            return;
        }
        mBookPager.setCurrentItem(mBookPager.getCurrentItem() - 1);
    }

    @Event(value = R.id.right_btn)
    private void rightBtnOnClick(View view) {
        // At the last position the click does nothing, so the pager is not asked to go past the
        // end of mAllPages.
        if (mBookPager.getCurrentItem() == mAllPages.size() - 1) {
            return;
        }
        mBookPager.setCurrentItem(mBookPager.getCurrentItem() + 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check keeps get() from throwing if the pager reports a position outside the
        // list.
        if (position < mAllPages.size()) {
            mCurrentPage = mAllPages.get(position);
        }
        showCurrentPageIndex();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Does nothing until a page is current and the list has pages, so it cannot fail while data is
     * still loading or after an empty result.
     */
    private void showCurrentPageIndex() {
        if (mCurrentPage == null || mAllPages.isEmpty()) {
            return;
        }
        String current = String.valueOf(mCurrentPage.getPageNum());
        // The label shows the current page's number against the last kept page's number, which is
        // not a page count. With pages 3 to 40 and page 5 selected, it reads 5/40 between the
        // fixed text pieces.
        mPageTv.setText("\u9875\u7801\uff08" + current + "/" + mAllPages.get(mAllPages.size() - 1).getPageNum()
                + "\uff09");
        // The content text wraps the same current page number in fixed text.
        mPageContent.setText("\u7b2c" + current + "\u9875");
    }
}
