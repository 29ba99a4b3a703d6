/*
 * Lets the user pick a grade, subject and textbook version, fetches the matching books from a
 * server and passes the chosen book to WordStudyPageActivity. Control runs from onCreate to
 * initView to getVersions(true), whose response goes to getVersionData; that settles
 * mSelectVersion and calls getBookDetail, whose response fills mBooks in getBookDetailData and
 * installs BookAdapter. The wheel dialog from showSelectDialog writes back the chosen label and
 * restarts the chain: from the version request for grade or subject, from the book request for
 * version. The selected labels, the numeric codes and mSelectPosition are state shared across
 * these steps.
 */
package com.dralatro.smartwatch.zwt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.Decoder;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.RestAction;
import com.dralatro.widget.wheelview.ArrayWheelAdapter;
import com.dralatro.widget.wheelview.WheelView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WordStudyActivity extends SwipeBackAppCompatActivity {

    /**
     * Numeric grade, subject and stage codes put into the request URLs. getVersions derives them
     * from the selected labels, and a label it does not recognise leaves the previous value in
     * place.
     */
    private int mGrade = 1;
    private int mSubject = 3;
    private int mStage = 1;

    private String[] mGrades;
    private String[] mSubjects;
    private String[] mVersions;
    /**
     * Labels shown on screen. Grade and subject start from resource arrays in onCreate. The
     * version is filled in once the server's version list arrives.
     */
    private String mSelectVersion = "";
    private String mSelectGrade = "";
    private String mSelectSubject = "";
    /**
     * Index into mBooks of the highlighted book. It is -1 when several books came back and none
     * has been tapped yet, and sendBookOnClick only proceeds when it falls inside the list.
     */
    private int mSelectPosition = 0;
    /**
     * onCreate replaces this default with the launching intent's extra, and the value is passed on
     * unchanged to WordStudyPageActivity.
     */
    private String type="add";

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.version_content)
    private TextView mVersionContent;
    @ViewInject(R.id.grade_content)
    private TextView mGradeContent;
    @ViewInject(R.id.subject_content)
    private TextView mSubjectContent;

    @ViewInject(R.id.book_list)
    private RecyclerView mBookList;
    @ViewInject(R.id.no_data)
    private View mNoData;
    @ViewInject(R.id.btn)
    private TextView mScanBtn;
    @ViewInject(R.id.next_btn)
    private TextView mNextBtn;
    /**
     * Shared by both requests. Each request first cancels everything in flight, so a slower
     * earlier response does not repopulate the screen after a newer selection.
     */
    private AsyncHttpClient mClient;
    /**
     * Books from the latest successful book request. Null until then, and rebuilt from scratch on
     * each response.
     */
    private List<Book> mBooks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_study);

        // Injection must run before any @ViewInject field is touched, including the title and
        // content labels used just below.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.select_book);

        setImmerseLayout(findViewById(R.id.select_book_layout));
        mGrades = getResources().getStringArray(R.array.primary_grade_type);
        mSubjects=getResources().getStringArray(R.array.subject);
        mClient=new AsyncHttpClient();
        // Connection and response timeouts are 5000 ms each, so a silent server ends in an
        // onFailure callback instead of a long wait.
        mClient.setTimeout(5000);
        mClient.setResponseTimeout(5000);

        type=getIntent().getStringExtra("type");

        // The default grade is the fifth entry of the grade array, so that array needs at least
        // five entries. Both labels must match the strings tested in getVersions to yield codes.
        mSelectGrade = mGrades[4];
        mSelectSubject=mSubjects[0];
        mSubjectContent.setText(mSelectSubject);
        mGradeContent.setText(mSelectGrade);

        // initView ends by requesting versions, and getVersions reads the labels, so the labels
        // have to be set before this call.
        initView();
    }

    // First version whose name contains "人教", otherwise the first version
    private String getRenJiaoDefault() {
        if (mVersions == null || mVersions.length == 0) {
            return "";
        }
        String rjString = "人教";
        // The loop counts positions until a match. With no match the counter equals the length and
        // the ternary falls back to index 0. Example: {"北师大版", "人教版"} gives index 1, while {"A",
        // "B"} ends with the counter at 2 and returns "A".
        int defaultVersion = 0;
        for (String version : mVersions) {
            if (version.contains(rjString)) {
                break;
            }
            defaultVersion++;
        }
        return defaultVersion < mVersions.length ? mVersions[defaultVersion] : mVersions[0];
    }
    /**
     * Sets up the vertical book list and the empty-state text and shows the scan button. When
     * offline it warns and disables Next, but it still requests versions.
     */
    private void initView(){
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mBookList.setLayoutManager(manager);
        TextView mNoDataTips = mNoData.findViewById(R.id.tv_nodata_tips);
        mNoDataTips.setText(R.string.bookInfo_not_found);
        mScanBtn.setVisibility(View.VISIBLE);
        mScanBtn.setEnabled(true);
        mScanBtn.setText(R.string.scan);
        try {
            if (!NetworkUtil.isNetworkConnect(this)) {
                MyToast.showShortToast(this,getString(R.string.network_down),null);
                mNextBtn.setEnabled(false);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        getVersions(true);
    }

    @Event(value = {R.id.btn})
    private void scanBtnOnClick(View view){
        // If the camera permission is already held the scanner opens at once. Otherwise it is
        // requested, and the dispatcher opens the scanner from onRequestPermissionsResult.
        WordStudyActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(this);
    }

    @Event(value = R.id.next_btn)
    private void sendBookOnClick(View view){
        // Guards against having no books yet and against the -1 "nothing picked" state. The page
        // screen gets the book id, the cover URL, press name plus book name and a start page of 0.
        // Any open WordStudyDetailActivity is then finished.
        if(mBooks!=null&&mSelectPosition>=0&&mBooks.size()>mSelectPosition){
            Book book = mBooks.get(mSelectPosition);
            Intent mIntent=new Intent(this,WordStudyPageActivity.class);
            mIntent.putExtra("id", book.id);
            mIntent.putExtra("cover", book.cover);
            mIntent.putExtra("type",type);
            mIntent.putExtra("name",book.pressName+book.name);
            mIntent.putExtra("pagenum",0);
            startActivity(mIntent);
            AppManager.getAppManager().finishActivityByClassName(WordStudyDetailActivity.class);
        }
    }

    @Event(R.id.grade_content)
    private void chooseGrade(View view){
        // Grades come from resources, so the toast branch only runs for an empty array.
        if(mGrades!=null&&mGrades.length!=0){
            showSelectDialog(1);
        }else {
            MyToast.showShortToast(this, R.string.getDeviceInfoFail, null);
        }
    }

    @Event(R.id.version_content)
    private void chooseVersion(View view){
        if (mVersions == null || mVersions.length == 0) {
            MyToast.showShortToast(this, R.string.getDeviceInfoFail, null);
        } else {
            showSelectDialog(2);
        }
    }

    /**
     * Returns the index of the first entry equal to name, or the array length when nothing
     * matches. A null array, or a null name with a non-empty array, throws inside the loop and
     * maps to 0. Example: {"a","b"} with "b" gives 1, and with "c" gives 2.
     */
    private int getPositionBySelectionContent(String[] content, String name) {
        int index = 0;
        try {
            for (String str : content) {
                if (name.equals(str)) {
                    break;
                }
                ++index;
            }
        }catch (NullPointerException e){
            index=0;
        }
        return index;
    }

    /**
     * Bottom-anchored sheet with a 40% dim. It is at least the full screen width wide and 0.6 of
     * that width tall, so a 1080 px wide screen gives a minimum height of 648 px.
     */
    private MyBaseDialog getModifyDialog() {
        MyBaseDialog modifyDialog = new MyBaseDialog(this, R.layout.widget_dialog_modify_book_info);
        if (modifyDialog.getWindow() != null) {
            modifyDialog.getWindow().setGravity(Gravity.BOTTOM);
            modifyDialog.getWindow().setDimAmount(0.4f);
            modifyDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            modifyDialog.getWindow().setWindowAnimations(R.style.DialogStyle);
            modifyDialog.getWindow().getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            modifyDialog.getWindow().getDecorView().setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        }
        return modifyDialog;
    }

    /**
     * type selects the list: 0 subject, 1 grade, 2 version. The wheel starts at the current
     * label's position. Confirm copies the wheel's item back into the matching field and label,
     * then refreshes data. A NullPointerException from missing dialog views is caught, and the
     * screen carries on without a dialog.
     */
    private void showSelectDialog(final int type) {
        try {
            final MyBaseDialog modifyDialog = getModifyDialog();
            TextView sureBtn = (TextView) modifyDialog.findViewById(R.id.dialog_btn_confirm);
            final WheelView wheel = (WheelView) modifyDialog.findViewById(R.id.book_info_wheel);
            TextView dialogTitle = (TextView) modifyDialog.findViewById(R.id.dialog_title);
            switch (type) {
                case 0: {
                    dialogTitle.setText(R.string.select_subject);
                    wheel.setAdapter(new ArrayWheelAdapter<>(mSubjects));
                    wheel.setCurrentItem(getPositionBySelectionContent(mSubjects, mSelectSubject));
                    break;
                }
                case 1: {
                    dialogTitle.setText(R.string.select_grade);
                    wheel.setAdapter(new ArrayWheelAdapter<>(mGrades));
                    wheel.setCurrentItem(getPositionBySelectionContent(mGrades, mSelectGrade));
                    break;
                }
                case 2: {
                    dialogTitle.setText(R.string.select_version);
                    wheel.setAdapter(new ArrayWheelAdapter<>(mVersions));
                    wheel.setCurrentItem(getPositionBySelectionContent(mVersions, mSelectVersion));
                    break;
                }
            }
            wheel.setCyclic(false);
            wheel.setDrawLine(true);
            wheel.setDrawMask(true);
            sureBtn.setOnClickListener((view) -> {
                int currentItem = wheel.getCurrentItem();
                switch (type) {
                    case 0: {
                        mSelectSubject = mSubjects[currentItem];
                        mSubjectContent.setText(mSelectSubject);
                        // A new subject or grade changes the codes, so the version list is fetched
                        // again.
                        getVersions(true);
                        break;
                    }
                    case 1: {
                        mSelectGrade = mGrades[currentItem];
                        mGradeContent.setText(mSelectGrade);
                        getVersions(true);
                        break;
                    }
                    case 2: {
                        mSelectVersion = mVersions[currentItem];
                        mVersionContent.setText(mSelectVersion);
                        // A version change keeps the codes, so false skips the version fetch and
                        // only the book request is redone.
                        getVersions(false);
                        break;
                    }
                }
                modifyDialog.dismiss();
            });
            modifyDialog.show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void getBookDetail() {
        // Semester is 2 only when the label contains "下册" and not "上册". Any other label, including
        // one with neither marker, gives 1. Example: "三年级下册" gives 2 and "三年级上册" gives 1.
        int semester=2;
        if((mSelectGrade.contains("上册")||!mSelectGrade.contains("下册"))){
            semester=1;
        }else{
            semester=2;
        }
        // This progress dialog is closed by success() on a response or replaced by the failure tip
        // in each onFailure variant.
        TaskDialog.getInstance(this).startProgress(getString(R.string.getdata_ing));
        String bookurl= RestAction.getInstance().wrapBookDetailURL(this, mGrade, mSubject, 10, mSelectVersion, semester);
        mClient.cancelAllRequests(true);
        mClient.get(bookurl, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                TaskDialog.getInstance(WordStudyActivity.this).success();
                getBookDetailData(response);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                TaskDialog.getInstance(WordStudyActivity.this).successGapTipsProgress(getString(R.string.getdata_fail), false);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                TaskDialog.getInstance(WordStudyActivity.this).successGapTipsProgress(getString(R.string.getdata_fail), false);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                TaskDialog.getInstance(WordStudyActivity.this).successGapTipsProgress(getString(R.string.getdata_fail), false);
            }
        });
    }

    /**
     * A response whose "ok" is 1 has its "data" string decrypted and its "book" array read. A
     * missing array, or any other "ok", shows the not-found toast and leaves mBooks as it was.
     * Each entry becomes a Book whose cover is the raw path behind a fixed prefix, with the raw
     * path also kept in simpleCover.
     */
    private void getBookDetailData(JSONObject jsonObject) {
        int ok = jsonObject.optInt("ok");
        if (ok == 1) {
            JSONObject dataInfo = Decoder.decryptObject(jsonObject.optString("data"));
            JSONArray bookDetail=dataInfo.optJSONArray("book");
            if(bookDetail==null){
                MyToast.showShortToast(this, getResources().getString(R.string.book_version_not_found), null);
                return;
            }
            mBooks=new ArrayList<>();
            for(int i=0;i<bookDetail.length();i++){
                JSONObject bookInfo=bookDetail.optJSONObject(i);
                Book book=new Book();
                book.name=bookInfo.optString("name");
                book.grade=bookInfo.optInt("grade");
                book.barCode=bookInfo.optString("barCode");
                book.cover= "http://contres.example/" + bookInfo.optString("cover");
                book.simpleCover = bookInfo.optString("cover");
                book.semester=bookInfo.optInt("semester");;
                book.pressName=bookInfo.optString("pressName");
                book.subject=bookInfo.optInt("subject");
                book.id=bookInfo.optInt("id");
                mBooks.add(book);
            }
            mBookList.setAdapter(new BookAdapter());
            mBookList.setNestedScrollingEnabled(true);
            // Zero books shows the empty view and disables Next. A single book is preselected so
            // Next works at once. Several books reset the selection to -1, so the user must tap a
            // cover, and a toast reports the count.
            if(mBooks.size()==0){
                mNoData.setVisibility(View.VISIBLE);
                mNextBtn.setEnabled(false);
            }else if(mBooks.size()==1){
                mSelectPosition=0;
                mNextBtn.setEnabled(true);
                mNoData.setVisibility(View.GONE);
            }else{
                mSelectPosition=-1;
                mNextBtn.setEnabled(false);
                mNoData.setVisibility(View.GONE);
                MyToast.showShortToast(this,"发现"+mBooks.size()+"本课本",null);
            }
        } else {
            MyToast.showShortToast(this, getResources().getString(R.string.book_version_not_found), null);
        }
    }

    /**
     * Recomputes mSubject, mGrade and mStage from the current labels. It then requests the version
     * list when isGet is true, or goes straight to getBookDetail. Next is re-enabled first, and
     * every failure callback disables it again.
     */
    private void getVersions(boolean isGet) {
        TaskDialog.getInstance(this).startProgress(getString(R.string.getdata_ing));
        mNextBtn.setEnabled(true);
        // Only "语文" (1) and "英语" (3) are mapped. Any other subject label keeps the last code.
        if (mSelectSubject.equals("语文")) {
            mSubject = 1;
        } else if (mSelectSubject.equals("英语")) {
            mSubject = 3;
        }
        // Grades one to six map to stage 1 and seven to nine to stage 2. Both semesters of a grade
        // share one code, e.g. "八年级下册" gives grade 8, stage 2. The semester is worked out
        // separately in getBookDetail.
        switch (mSelectGrade) {
            case "一年级上册": {
                mGrade = 1;
                mStage = 1;
                break;
            }
            case "一年级下册": {
                mGrade = 1;
                mStage = 1;
                break;
            }
            case "二年级上册": {
                mGrade = 2;
                mStage = 1;
                break;
            }
            case "二年级下册": {
                mGrade = 2;
                mStage = 1;
                break;
            }
            case "三年级上册": {
                mGrade = 3;
                mStage = 1;
                break;
            }
            case "三年级下册": {
                mGrade = 3;
                mStage = 1;
                break;
            }
            case "四年级上册": {
                mGrade = 4;
                mStage = 1;
                break;
            }
            case "四年级下册": {
                mGrade = 4;
                mStage = 1;
                break;
            }
            case "五年级上册": {
                mGrade = 5;
                mStage = 1;
                break;
            }
            case "五年级下册": {
                mGrade = 5;
                mStage = 1;
                break;
            }
            case "六年级上册": {
                mGrade = 6;
                mStage = 1;
                break;
            }
            case "六年级下册": {
                mGrade = 6;
                mStage = 1;
                break;
            }
            case "七年级上册": {
                mGrade = 7;
                mStage = 2;
                break;
            }
            case "七年级下册": {
                mGrade = 7;
                mStage = 2;
                break;
            }
            case "八年级上册": {
                mGrade = 8;
                mStage = 2;
                break;
            }
            case "八年级下册": {
                mGrade = 8;
                mStage = 2;
                break;
            }
            case "九年级上册": {
                mGrade = 9;
                mStage = 2;
                break;
            }
            case "九年级下册": {
                mGrade = 9;
                mStage = 2;
                break;
            }
        }
        if (isGet) {
            // The version request also carries the device type and software version taken from the
            // application's device model.
            String versionUrl = RestAction.getInstance().wrapBookVersionURL(this, swApplication.getDeviceModel().deviceType
                    , swApplication.getDeviceModel().softVersion, mGrade, mSubject, mStage);
            mClient.cancelAllRequests(true);
            mClient.get(versionUrl, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // No success() here: getVersionData either hands off to getBookDetail, which
                    // keeps a progress dialog up, or closes the dialog itself.
                    getVersionData(response);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    TaskDialog.getInstance(WordStudyActivity.this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                    mNextBtn.setEnabled(false);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    TaskDialog.getInstance(WordStudyActivity.this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                    mNextBtn.setEnabled(false);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    TaskDialog.getInstance(WordStudyActivity.this).successGapTipsProgress(getString(R.string.book_version_not_found), false);
                    mNextBtn.setEnabled(false);
                }
            });
        }else{
            getBookDetail();
        }
    }

    @Event(value = R.id.subject_content)
    private void chooseSubject(View view){
        // With a single subject there is nothing to choose, so no dialog opens.
        if(mSubjects.length==1){
            return;
        }
        showSelectDialog(0);
    }

    @Event(value = R.id.title_left_btn)
    private void backOnClick(View view){
        finish();
    }

    /**
     * Decrypts "data" into an array of objects and keeps only their "name" values. The previous
     * mSelectVersion stays if it is still in the new list. Otherwise, or when it is empty, it
     * becomes the 人教 default. Example: a stored "人教版" with the new list {"北师大版","人教版"} is kept. An
     * empty list leaves it unchanged.
     */
    private void getVersionData(JSONObject jsonObject) {
        int ok = jsonObject.optInt("ok");
        if (ok == 1) {
            JSONArray dataInfo = Decoder.decryptArray(jsonObject.optString("data"));
            if(dataInfo==null){
                MyToast.showShortToast(this, getResources().getString(R.string.book_version_not_found), null);
                return;
            }
            mVersions = new String[dataInfo.length()];
            for (int i = 0; i < dataInfo.length(); ++i) {
                JSONObject versionInfo = dataInfo.optJSONObject(i);
                mVersions[i] = versionInfo.optString("name");
            }
            String [] tempVersionList = mVersions;
            boolean ifStrInList = false;
            if (tempVersionList.length != 0) {
                for (String str : tempVersionList) {
                    if (str.equals(mSelectVersion)) {
                        ifStrInList = true;
                    }
                }
                if (!ifStrInList || TextUtils.isEmpty(mSelectVersion)) {
                    mSelectVersion = getRenJiaoDefault();
                    mVersionContent.setText(mSelectVersion);
                }
            }
            getBookDetail();
        } else {
            // Closes the progress dialog before showing the not-found tip and disabling Next.
            TaskDialog.getInstance(WordStudyActivity.this).success();
            TaskDialog.getInstance(WordStudyActivity.this).startGapTips(getString(R.string.book_version_not_found));
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * Package-private so the dispatcher can call it once the camera permission is held. It opens
     * the scan screen with the listen-study title.
     */
    void getCameraPermission() {
        Intent scanIntent=new Intent(this,BindDevScanActivity.class);
        scanIntent.putExtra("title",getString(R.string.listen_study));
        startActivity(scanIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a granted camera request continues on to the scanner.
        WordStudyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * Renders mBooks as cover-and-name rows and marks the row at mSelectPosition.
     */
    private class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_book,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Book book = mBooks.get(position);
            if(book!=null){
                XImageLoader.displayBookCover(holder.cover, book.cover, XImageLoader.getdisplayBookOptions());
                holder.name.setText(book.name);
                // Tapping a cover selects that row and enables Next. It then rebinds every row so
                // the previous mark disappears.
                holder.cover.setOnClickListener(view -> {
                    mSelectPosition=position;
                    mNextBtn.setEnabled(true);
                    notifyDataSetChanged();
                });
            }
            // Runs even for a null Book, so a recycled row never keeps a stale mark.
            if(position==mSelectPosition){
                holder.select.setVisibility(View.VISIBLE);
                holder.select_tip.setVisibility(View.VISIBLE);
            }else{
                holder.select.setVisibility(View.GONE);
                holder.select_tip.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mBooks!=null?mBooks.size():0;
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            ImageView cover;
            TextView name;
            ImageView select;
            ImageView select_tip;

            public ViewHolder(View itemView) {
                super(itemView);
                cover=itemView.findViewById(R.id.item_book_cover);
                name=itemView.findViewById(R.id.item_book_name);
                select=itemView.findViewById(R.id.select_book);
                select_tip=itemView.findViewById(R.id.select_book_tip);
            }
        }
    }
}
