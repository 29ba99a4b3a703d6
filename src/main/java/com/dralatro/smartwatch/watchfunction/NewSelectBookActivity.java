/*
 * Lets the user choose a subject, a grade and a textbook edition, loads the matching books from a
 * REST service, and pushes the chosen book to the paired watch. onCreate sets the defaults and
 * initView starts the first load through getVersions(true). getVersions turns the selected grade
 * and subject strings into the numeric mGrade, mSubject and mStage. It then either fetches the
 * edition list (getVersionData, then getBookDetail) or goes straight to getBookDetail, which fills
 * mBooks and shows them through BookAdapter. The selection strings, numeric codes, mBooks,
 * mSelectPosition and the single AsyncHttpClient are shared by all these steps, and the client
 * cancels pending requests before each new one. The scan button opens a scanning screen once
 * camera permission is granted.
 */
package com.dralatro.smartwatch.watchfunction;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.Book;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.BindDevScanActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.Decoder;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.RestAction;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.wheelview.ArrayWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Name : NewSelectBookActivity
 * Description : 选择课本的Activity
 */
@RuntimePermissions
public class NewSelectBookActivity extends SwipeBackAppCompatActivity {

    private static final String TAG = NewSelectBookActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.grade_content)
    private TextView mGradeContent;

    @ViewInject(R.id.subject_content)
    private TextView mSubjectContent;

    @ViewInject(R.id.send_btn)
    private TextView mSendBtn;

    @ViewInject(R.id.version_content)
    private TextView mVersionContent;

    @ViewInject(R.id.book_list)
    private RecyclerView mBookList;

    @ViewInject(R.id.more_book_arrow_icon)
    private ImageView mMoreBookIcon;

    @ViewInject(R.id.no_data)
    private View mNoData;

    @ViewInject(R.id.subject_arrow)
    private ImageView mSubjectArrow;

    /**
     * Title-bar button that onCreate makes visible and relabels as the scan entry; its click goes
     * through the camera permission check.
     */
    @ViewInject(R.id.btn)
    private TextView scanBtn;

    /**
     * 各种数据，包括版本，年级，科目
     */
    private String[] mSubjects, mGrades, mVersions;

    /**
     * 网络请求客户端
     */
    private AsyncHttpClient mClient;

    /**
     * 学科，年级，版本, 书本列表
     */
    private String mSelectSubject = "", mSelectGrade = "", mSelectVersion = "";
    /**
     * Numeric grade from 1 to 9, derived from mSelectGrade in getVersions; it keeps its previous
     * value when the grade string matches no case there.
     */
    private int mGrade = 1;
    /**
     * Subject code: 1 for 语文 and 3 for 英语. sendBookOnClick checks the same two codes on
     * Book.subject.
     */
    private int mSubject = 1;
    /**
     * School stage: 1 for grades one to six and 2 for grades seven to nine, set together with
     * mGrade.
     */
    private int mStage = 1;
    /**
     * Null until the first successful book response; each response with ok == 1 replaces it with a
     * new list.
     */
    private List<Book> mBooks;

    /**
     * Index into mBooks of the book to send. It is 0 when exactly one book is returned and -1 when
     * several are returned and none has been tapped yet.
     */
    private int mSelectPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        // The layout must be inflated before x.view().inject, because injection finds each
        // @ViewInject field by id in it; without it those fields stay null.
        setContentView(R.layout.activity_new_select_book);
        x.view().inject(this);
        titleView.setText(R.string.select_book);

        setImmerseLayout(findViewById(R.id.select_book_layout));
        // Default grade is index 4 of this array (see below), so the resource needs at least five
        // entries or onCreate throws.
        mGrades = getResources().getStringArray(R.array.grade_type);
        scanBtn.setVisibility(View.VISIBLE);
        scanBtn.setEnabled(true);
        scanBtn.setText(R.string.scan);
        // A single client is shared by every request so cancelAllRequests can drop stale ones;
        // both timeouts are 5000 ms.
        mClient = new AsyncHttpClient();
        mClient.setTimeout(5000);
        mClient.setResponseTimeout(5000);

        // The full subject list is offered only when the watch reports the Chinese-learning
        // package installed. Otherwise only 英语 is offered and the arrow is hidden, which also
        // makes chooseSubject return early.
        if (checkIfInstallChinese()) {
            mSubjects = getResources().getStringArray(R.array.subject);
        } else {
            mSubjects = new String[1];
            mSubjects[0] = "英语";
            mSubjectArrow.setVisibility(View.INVISIBLE);
        }
        // mSelectVersion is left empty here, so the first version response always picks a default
        // edition in getVersionData.
        mSelectSubject = mSubjects[0];
        mSelectGrade = mGrades[4];

        mSubjectContent.setText(mSelectSubject);
        mGradeContent.setText(mSelectGrade);

        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBookList.setLayoutManager(linearLayout);
        try {
            // Being offline only disables the send button and shows a toast here; the
            // NullPointerException from the network check is swallowed so the screen still opens.
            if (!NetworkUtil.isNetworkConnect(this)) {
                MyToast.showShortToast(this, getString(R.string.network_down), null);
                mSendBtn.setEnabled(false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Logs a statistics event, then asks the generated permission dispatcher for CAMERA. It
        // calls requestCameraPermission when the permission is granted and
        // requestCameraPermissionDenied when it is refused.
        scanBtn.setOnClickListener(v -> {
            BaiduStatUtils.onEvent(this, "A49", "选书界面点击扫描", 1);
            NewSelectBookActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
        });

        // First load: request is true, so the edition list is fetched before the book list.
        getVersions(true);
    }

    /**
     * False when the stored list is empty, cannot be parsed, or lacks the package
     * "com.dralatro.hanzixuexiwatch".
     */
    private boolean checkIfInstallChinese() {
        boolean flag = false;
        // Stored JSON array of package names for the current device id; text that is not a JSON
        // array throws JSONException, which is caught below and leaves the result false.
        String arrayString = SPUtil.getDeviceInstalledApplicationList(this, swApplication.getDeviceModel().deviceId);
        try {
            JSONArray jsonArray = new JSONArray(arrayString);
            if (jsonArray.length() == 0) {
                return false;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String packageName = jsonArray.getString(i);
                if (packageName.equals("com.dralatro.hanzixuexiwatch")) {
                    flag = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 发送课本
     *
     * @param v view
     */
    @Event(R.id.send_btn)
    private void sendBookOnClick(View v) {
        // Nothing is loaded yet, so the click does nothing.
        if (mBooks == null || mBooks.size() == 0) {
            return;
        }
        // Excludes the -1 state used when several books came back and none has been tapped.
        if (mSelectPosition >= 0 && mBooks.size() > mSelectPosition) {
            Book book = mBooks.get(mSelectPosition);
            String bookType = "";
            // Maps the book's subject code to the action string the watch receives: 1 gives the
            // Chinese action and 3 the word action. Any other code gives no action and shows the
            // bookInfo_not_found toast instead.
            if (book.subject == 1) {
                bookType = "dralatro.action.SWEEP_CHINESE";
            } else if (book.subject == 3) {
                bookType = "dralatro.action.SWEEP_WORD";
            }
            if (!TextUtils.isEmpty(bookType)) {
                Map<String, String> map = new HashMap<>();
                map.put("版本", book.pressName);
                map.put("年级", book.grade + "");
                map.put("科目", bookType);
                BaiduStatUtils.onEvent(this, "BOOK_INFO_EVENT", "发送书本事件", 1, map);
                // The display name is the press name joined directly to the book name, e.g. "A" +
                // "B" gives "AB". simpleCover is the cover path without the CDN prefix that
                // Book.cover carries.
                sendBookInfoToDevice(book.id, book.barCode, bookType, book.pressName + book.name, book.simpleCover);
            } else {
                MyToast.showShortToast(this, getResources().getString(R.string.bookInfo_not_found), null);
            }
        }
    }

    /**
     * 选择科目
     *
     * @param v view
     */
    @Event(R.id.subject_select)
    private void chooseSubject(View v) {
        // A one-entry list means only 英语 is available, so no picker is shown.
        if (mSubjects.length == 1) {
            return;
        }
        showSelectDialog(0);
    }

    /**
     * 选择年级
     *
     * @param v view
     */
    @Event(R.id.grade_select)
    private void chooseGrade(View v) {
        if (mGrades == null || mGrades.length == 0) {
            MyToast.showShortToast(this, R.string.getDeviceInfoFail, null);
            return;
        }
        showSelectDialog(1);
    }

    /**
     * 选择版本
     *
     * @param v view
     */
    @Event(R.id.version_select)
    private void chooseVersion(View v) {
        if (mVersions == null || mVersions.length == 0) {
            MyToast.showShortToast(this, R.string.getDeviceInfoFail, null);
            return;
        }
        showSelectDialog(2);
    }

    @Event(R.id.back_btn)
    private void backOnClick(View v) {
        finish();
    }

    /**
     * 返回宽带WheelView选择项目，得到所选择的项目在数组中对应的index
     *
     * @param arrays 数据源
     * @param name   所选择的数据
     * @return 所选择数据对于数组中的位置
     */
    private int getPositionBySelectionContent(String[] arrays, String name){
        // Counts positions until the name matches, e.g. {"a","b","c"} with "b" gives 1. With no
        // match the loop runs out and the result equals arrays.length. A null array, or a null
        // name with a non-empty array, throws NullPointerException and gives 0.
        try {
            int len = arrays.length;
            int position = 0;
            for (int i = 0; i < len; i++, position++){
                if (name.equals(arrays[i])){
                    break;
                }
            }
            return position;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * 与{@link #showSelectDialog(int)}一起使用
     *
     * @see #showSelectDialog(int)
     */
    private MyBaseDialog getModifyDialog(int layout) {
        // Bottom sheet as wide as the screen with a minimum height of 60% of the screen width,
        // e.g. 1080 px wide gives at least 648 px.
        MyBaseDialog dialog = new MyBaseDialog(this, layout);

        if (dialog.getWindow() != null){
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(0.4f);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            dialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            dialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        }

        return dialog;
    }

    /**
     * 显示年级，科目，版本选素的底部框
     *
     * @param type 显示什么类别
     */
    private void showSelectDialog(int type) {
        try {
            // One layout serves all three pickers: type 0 is subject, 1 is grade and 2 is version.
            // Any other type leaves the wheel without an adapter.
            MyBaseDialog dialog = getModifyDialog(R.layout.widget_dialog_modify_book_info);
            TextView confirm = (TextView) dialog.findViewById(R.id.dialog_btn_confirm);
            WheelView selectView = (WheelView) dialog.findViewById(R.id.book_info_wheel);
            TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
            switch(type){
                case 0 :
                    title.setText(R.string.select_subject);
                    selectView.setAdapter(new ArrayWheelAdapter<>(mSubjects));
                    // Starts the wheel on the current selection so confirming without scrolling
                    // keeps it.
                    selectView.setCurrentItem(getPositionBySelectionContent(mSubjects, mSelectSubject));
                    break;
                case 1 :
                    title.setText(R.string.select_grade);
                    selectView.setAdapter(new ArrayWheelAdapter<>(mGrades));
                    selectView.setCurrentItem(getPositionBySelectionContent(mGrades, mSelectGrade));
                    break;
                case 2 :
                    title.setText(R.string.select_version);
                    selectView.setAdapter(new ArrayWheelAdapter<>(mVersions));
                    selectView.setCurrentItem(getPositionBySelectionContent(mVersions, mSelectVersion));
                    break;
                default:
                    break;
            }
            selectView.setCyclic(false);
            selectView.setDrawLine(true);
            selectView.setDrawMask(true);

            // Writes the wheel's index back into the matching selection. Subject and grade changes
            // refetch the edition list, because available editions depend on grade, subject and
            // stage. A version change only reloads the books.
            confirm.setOnClickListener(v -> {
                int position = selectView.getCurrentItem();
                switch (type) {
                    case 0:
                        mSelectSubject = mSubjects[position];
                        MyLog.i(TAG, "new subject --- " + mSelectSubject);
                        mSubjectContent.setText(mSelectSubject);
                        getVersions(true);
                        break;
                    case 1:
                        mSelectGrade = mGrades[position];
                        MyLog.i(TAG, "new grade --- " + mSelectGrade);
                        mGradeContent.setText(mSelectGrade);
                        getVersions(true);
                        break;
                    case 2:
                        mSelectVersion = mVersions[position];
                        MyLog.i(TAG, "new version --- " + mSelectVersion);
                        mVersionContent.setText(mSelectVersion);
                        getVersions(false);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            });
            dialog.show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * 判断学科，年级配置是否全
     * @return true | false
     */
    private boolean isConfigComplete(){
        // Only grade and subject are checked; the version may still be empty.
        return !TextUtils.isEmpty(mSelectGrade) && !TextUtils.isEmpty(mSelectSubject);
    }

    private void getBookDetail(){
        // Semester is 2 only when the grade text contains 下册 and not 上册, e.g. "三年级下册" gives 2 and
        // "三年级上册" gives 1. Text with neither marker gives 1.
        int semester = (mSelectGrade.contains("上册") || !mSelectGrade.contains("下册")) ? 1 : 2;
        TaskDialog.getInstance(this).startProgress(getString(R.string.getdata_ing));

        // The URL is built from the numeric grade and subject, the selected edition name and the
        // semester computed above.
        String url = RestAction.getInstance().wrapBookDetailURL(this, mGrade, mSubject, 10, mSelectVersion, semester);
        MyLog.i(TAG, "book detail url : " + url);
        // Drops any request still pending from an earlier selection so its late reply cannot
        // overwrite this one.
        mClient.cancelAllRequests(true);
        mClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MyLog.i(TAG, "response : " + response);
                // The progress dialog is closed before parsing, so the parse toasts show on their
                // own.
                TaskDialog.getInstance(NewSelectBookActivity.this).success();
                getBookDetailData(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // JsonHttpResponseHandler reports failures through three overloads depending on
                // the error body: JSON object, plain text or JSON array. All three show the same
                // failure tip.
                TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getString(R.string.getdata_fail), false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getString(R.string.getdata_fail), false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getString(R.string.getdata_fail), false);
            }
        });
    }

    private void getBookDetailData(JSONObject response) {
        // optInt gives 0 when "ok" is absent, so a reply without it is treated as not found.
        if (response.optInt("ok") == 1){
            // The new list is made before parsing, so books from the previous selection are
            // dropped even if this reply has no "book" array.
            mBooks = new ArrayList<>();
            String encode = response.optString("data");
            // The "data" field carries an encoded string that Decoder turns into the JSON object
            // holding the book array.
            JSONObject jsonObject = Decoder.decryptObject(encode);
            JSONArray jsonArray = jsonObject.optJSONArray("book");
            MyLog.i(TAG, "book info encode ---------- " + jsonArray);
            // A missing "book" array returns here, leaving mBooks and the list empty and the send
            // button as it was.
            if (jsonArray == null) {
                if (mBookList.getAdapter() != null) {
                    mBookList.getAdapter().notifyDataSetChanged();
                }
                MyToast.showShortToast(this, getResources().getString(R.string.book_version_not_found), null);
                return ;
            }
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.optJSONObject(i);
                Book book = new Book();
                book.name = object.optString("name");
                book.grade = object.optInt("grade");
                book.barCode = object.optString("barCode");
                // cover is the full URL used to show the image in the list, while simpleCover
                // keeps the raw path that is sent to the watch.
                book.cover = "https://res.cdn.example/" + object.optString("cover");
                book.simpleCover = object.optString("cover");
                book.semester = object.optInt("semester");
                book.pressName = object.optString("pressName");
                book.subject = object.optInt("subject");
                book.id = object.optInt("id");
                mBooks.add(book);
            }
            // A fresh adapter is set on every reply, so rows rebind against the new mBooks.
            mBookList.setAdapter(new BookAdapter());
            mBookList.setNestedScrollingEnabled(true);
            // Selection rule: no books shows the empty view and disables sending. One book is
            // selected automatically. Several books leave nothing selected and sending disabled
            // until a cover is tapped, and a toast shows the count.
            if (mBooks.size() == 0){
                mNoData.setVisibility(View.VISIBLE);
                mSendBtn.setEnabled(false);
            } else if (mBooks.size() == 1) {
                mSelectPosition = 0;
                mSendBtn.setEnabled(true);
                mNoData.setVisibility(View.GONE);
            } else {
                mSelectPosition = -1;
                mSendBtn.setEnabled(false);
                mNoData.setVisibility(View.GONE);
                MyToast.showShortToast(this, "发现" + mBooks.size() + "本课本", null);
            }
        } else {
            MyToast.showShortToast(this, getResources().getString(R.string.book_version_not_found), null);
        }
    }

    private void getVersions(boolean request){
        // Sending starts enabled here; each failure path of the version request disables it again.
        mSendBtn.setEnabled(true);
        // A subject other than these two keeps the previous mSubject.
        if (mSelectSubject.equals("语文")){
            mSubject = 1;
        } else if (mSelectSubject.equals("英语")) {
            mSubject = 3;
        }

        // Both halves of a grade map to the same numbers, e.g. "八年级下册" gives mGrade 8 and mStage
        // 2. An unmatched string keeps the previous values.
        switch (mSelectGrade){
            case "一年级上册":
            case "一年级下册":
                mGrade = 1;
                mStage = 1;
                break;
            case "二年级上册":
            case "二年级下册":
                mGrade = 2;
                mStage = 1;
                break;
            case "三年级上册":
            case "三年级下册":
                mGrade = 3;
                mStage = 1;
                break;
            case "四年级上册":
            case "四年级下册":
                mGrade = 4;
                mStage = 1;
                break;
            case "五年级上册":
            case "五年级下册":
                mGrade = 5;
                mStage = 1;
                break;
            case "六年级上册":
            case "六年级下册":
                mGrade = 6;
                mStage = 1;
                break;
            case "七年级上册":
            case "七年级下册":
                mGrade = 7;
                mStage = 2;
                break;
            case "八年级上册":
            case "八年级下册":
                mGrade = 8;
                mStage = 2;
                break;
            case "九年级上册":
            case "九年级下册":
                mGrade = 9;
                mStage = 2;
                break;
        }

        // true is used after a subject or grade change and fetches editions first; false is used
        // after an edition change and goes straight to the book list.
        if (request) {
            String url = RestAction.getInstance().wrapBookVersionURL(this, swApplication.getDeviceModel().deviceType,
                    swApplication.getDeviceModel().softVersion, mGrade, mSubject, mStage);
            MyLog.i(TAG, "book version url : " + url);
            mClient.cancelAllRequests(true);
            // This progress dialog has no success close in this handler; it stays up until
            // getBookDetail's handlers or a failure tip replace it.
            TaskDialog.getInstance(this).startProgress(getString(R.string.getdata_ing));
            mClient.get(url, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    MyLog.i(TAG, "response : " + response);
                    getVersionData(response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                    mSendBtn.setEnabled(false);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                    mSendBtn.setEnabled(false);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                    mSendBtn.setEnabled(false);
                }
            });
        } else {
            getBookDetail();
        }
    }

    private void getVersionData(JSONObject response) {
        if (response.optInt("ok") == 1){
            String encode = response.optString("data");
            // The edition list is an encoded string decoded into a JSON array; a null result is
            // handled like a failed reply.
            JSONArray jsonArray = Decoder.decryptArray(encode);
            if (jsonArray == null) {
                TaskDialog.getInstance(this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                mSendBtn.setEnabled(false);
                return ;
            }
            // Edition names are kept in reply order, which is also the wheel's order.
            mVersions = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jb = jsonArray.optJSONObject(i);
                mVersions[i]  = jb.optString("name");
            }
            // The current edition is kept if it is still offered; otherwise, or when none is
            // chosen yet, a default is picked. An empty list leaves mSelectVersion unchanged, and
            // the book request still runs.
            if (mVersions.length != 0) {
                boolean isContain = false;
                for (String version : mVersions){
                    if (version.equals(mSelectVersion)){
                        isContain = true;
                    }
                }
                if (!isContain || TextUtils.isEmpty(mSelectVersion)){
                    mSelectVersion = getRenJiaoDefault();
                    mVersionContent.setText(mSelectVersion);
                }
            }
            // The book list is always reloaded after a successful version reply, even when the
            // edition did not change.
            getBookDetail();
        } else {
            TaskDialog.getInstance(this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
            mSendBtn.setEnabled(false);
        }
    }

    /**
     * Returns "" when no editions are loaded.
     */
    private String getRenJiaoDefault() {
        if (mVersions == null || mVersions.length == 0) {
            return "";
        }
        int position = 0;
        // Finds the first edition whose name contains 人教, e.g. {"A","人教版","C"} gives index 1. When
        // none matches, position ends equal to the length and the first edition is used instead.
        for (String version : mVersions) {
            if (version.contains("人教")) {
                break;
            }
            position ++;
        }

        return position < mVersions.length ? mVersions[position] : mVersions[0];
    }

    /**
     * 发送书本到手表
     *
     * @param bookId    书本id
     * @param barCode   条码
     * @param sweep     应用
     * @param name      书名
     * @param imageUrl   图片uri
     */
    private void sendBookInfoToDevice(int bookId, String barCode, String sweep, final String name, String imageUrl){

        // The progress dialog is closed by the push callbacks below or by the catch block.
        TaskDialog.getInstance(this).startProgress(getResources().getString(R.string.send_book_info));
        try {
            // Pushes through the push service's manager to the current device id, passing the book
            // id, barcode, display name, cover path and the action chosen in sendBookOnClick.
            PushApi.newInstance().sendBookInfoToDevice(swApplication.getPushService().getPushManager(),
                    swApplication.getDeviceModel().deviceId,
                    bookId, barCode, name, imageUrl, sweep, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i(TAG, "push book success --- " + result);
                            TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getResources().getString(R.string.send_book_succeed), true);
                            // Only a successful push records the book name as the device's latest
                            // book.
                            SPUtil.setDeviceHistoryBook(NewSelectBookActivity.this, swApplication.getDeviceModel().deviceId, name);
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errMsg) {
                            MyLog.i(TAG, "push book fail --- " + errMsg);
                            TaskDialog.getInstance(NewSelectBookActivity.this).successGapTipsProgress(getResources().getString(R.string.send_book_fail), false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
            e.printStackTrace();
        }
    }

    /**
     * Reads mBooks and mSelectPosition straight from the activity, so any change to them needs a
     * notify call to redraw the rows.
     */
    private class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder>{

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_book, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NewSelectBookActivity.BookAdapter.ViewHolder holder, final int position) {
            Book book = mBooks.get(position);
            if (book !=null) {
                XImageLoader.displayBookCover(holder.cover, book.cover, XImageLoader.getdisplayBookOptions());
                holder.name.setText(book.name);
                // Tapping a cover selects that row and enables sending. notifyDataSetChanged
                // rebinds every row so the mark moves from the old selection to the new one.
                holder.cover.setOnClickListener(v -> {
                    mSelectPosition = position;
                    mSendBtn.setEnabled(true);
                    notifyDataSetChanged();
                });
            }
            // Both branches set visibility because view holders are recycled and may still show a
            // mark from another row.
            if (position == mSelectPosition) {
                holder.select.setVisibility(View.VISIBLE);
                holder.select_tip.setVisibility(View.VISIBLE);
            } else {
                holder.select.setVisibility(View.GONE);
                holder.select_tip.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows before the first book reply, while mBooks is still null.
            return mBooks != null ? mBooks.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            ImageView cover, select, select_tip;
            TextView name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.item_book_cover);
                name = (TextView) itemView.findViewById(R.id.item_book_name);
                select = (ImageView) itemView.findViewById(R.id.select_book);
                select_tip = (ImageView) itemView.findViewById(R.id.select_book_tip);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls the granted or denied
        // method below.
        NewSelectBookActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*************************************** permission check (start) ********************************/

    /** Annotation based permission {@link NewSelectBookActivityPermissionsDispatcher} */
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestCameraPermission() {
        // Opens the scan screen with the add-book title as its "title" extra.
        Intent intent = new Intent(this, BindDevScanActivity.class);
        intent.putExtra("title", getString(R.string.add_book));
        startActivity(intent);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestCameraPermissionDenied() {
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
    }

    /*************************************** permission check (end) ********************************/
}
