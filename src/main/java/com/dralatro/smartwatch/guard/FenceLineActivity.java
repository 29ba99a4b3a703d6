/*
 * Lets the user set up a line fence, creating or editing one, from a start point and an end point
 * tapped on a Baidu map, each wrapped in a circle of adjustable radius. onCreate reads the
 * existing fence lists and the mode from the launching Intent, then wires up the map, the radius
 * seek bar, the name fields and the time wheels. The shared baiduPts list and the overlay fields
 * hold the drawn fence between taps. saveFenceOnClick checks the input, puts the fence into
 * lineModels and pushes all three fence lists to the device as one JSON array. On success the
 * lists go back to the caller; on failure lineModels is restored to its earlier contents.
 */
package com.dralatro.smartwatch.guard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.FenceModel;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.SearchPoiActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.EmojiFilter;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.FloatKeyboardMonitor;
import com.dralatro.widget.discreteseekbar.DiscreteSeekBar;
import com.dralatro.widget.wheelview.NumericWheelAdapter;
import com.dralatro.widget.wheelview.OnWheelScrollListener;
import com.dralatro.widget.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 围栏界面
 */
public class FenceLineActivity extends SwipeBackAppCompatActivity {

    /**
     * Spacer under the form; its height is set to how far the keyboard covers the start-name
     * field, and it is hidden again when the keyboard closes.
     */
    @ViewInject(R.id.view_adjust)
    private View adjustView;
    @ViewInject(R.id.cb_inWarn)
    private CheckBox inWarnCBox;
    @ViewInject(R.id.cb_outWarn)
    private CheckBox outWarnCBox;
    /**
     * Progress is the radius in tens of metres; with min 5 and max 100 the saved radius ranges
     * from 50 to 1000 metres.
     */
    @ViewInject(R.id.seekBar_fenceRadius)
    private DiscreteSeekBar fenceRadiuSeekBar;
    @ViewInject(R.id.tv_curr_radius)
    private TextView currRadiusTextView;
    @ViewInject(R.id.et_fence_start_name)
    private EditText startNameEditText;
    @ViewInject(R.id.et_fence_end_name)
    private EditText endNameEditText;
    @ViewInject(R.id.tv_start_time)
    private TextView startTimeTextView;
    @ViewInject(R.id.tv_end_time)
    private TextView endTimeTextView;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.baidu_map)
    private TextureMapView mBaiduMapView;
    /**
     * Map controller taken from mBaiduMapView in onCreate; every overlay and camera move goes
     * through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Marker overlays are kept so the start and end markers can be removed and redrawn when the
     * end point moves.
     */
    private Overlay baiduStartMarker;
    private Overlay baiduEndMarker;

    /**
     * Circle overlays are kept so the radius listener can replace them with circles of the new
     * size.
     */
    private Overlay baiduStartCircle;
    private Overlay baiduEndCircle;

    /**
     * Latest polyline drawn through baiduPts; each map tap after the first adds a new polyline
     * overlay.
     */
    private Polyline baiduPolyLine;

    /**
     * Ordered fence vertices: index 0 is the start point and the last index is the end point;
     * saved as JSON into the fence's points.
     */
    private List<LatLng> baiduPts = new ArrayList<>();

    /**
     * Only created in create mode when the watch has sent no usable location; it takes a single
     * fix and stops itself.
     */
    private LocationClient locationClient;

    /**
     * Watches keyboard show and hide so the form can be padded by adjustView; released in
     * onDestroy.
     */
    private FloatKeyboardMonitor fkmView;

    /**
     * Set to true when a map tap or a search result moves the map.
     */
    private boolean isClickMap = false;

    /**
     * True while adjustView is padding for the keyboard; while set, a map tap only hides the
     * keyboard and adds no point.
     */
    private boolean adjustFlag = false;
    private DeviceModel mDeviceModel;

    private MyBaseDialog selectTimeDialog;
    private int mode; // 区域围栏的模式,1表示创建,2表示修改
    private FenceModel mFenceModel;
    private boolean isTimePickerShow = false;

    /**
     * Widgets inside selectTimeDialog; they are null until initTimeDialog has run, so
     * initTimePicker must run before any time click handler.
     */
    private TextView mDialogEndTime;
    private TextView mDialogStartTime;
    private WheelView hourPView;
    private WheelView minutePView;
    private int timePickerSel = 1;  //默认选开始时间， 1表示开始时间，2表示结束时间
    /**
     * Two-digit hour and minute strings shared by both wheel listeners, so each listener can
     * rebuild "HH:mm" when only its own wheel moved.
     */
    private String hh;
    private String mm;
    private int itemCount = -1;  // 初始状态表示没有修改模式。第几行的值 从0开始
    /**
     * Fence lists of all three kinds, received from the caller, changed in place on save and
     * returned in the result Intent.
     */
    private List<FenceModel> areaModels = new ArrayList<>();
    private List<FenceModel> lineModels = new ArrayList<>();
    private List<FenceModel> polygonModels = new ArrayList<>();
    /**
     * Entry replaced at itemCount in edit mode, kept so a failed push can put it back.
     */
    private FenceModel oldFenceModel;

    private LocInfoModel mLocInfoModel;
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;

    /**
     * Last position from the one-shot location fix.
     */
    private LatLng latLng;
    private TwoBtnDialog permissionTipDialog;

    /**
     * Set only by the one-shot location fix, so it stays false when the watch location or edit
     * mode is used; it chooses the coordinate type written on save.
     */
    private boolean isInChina = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_line);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.set_linefence);
        setImmerseLayout(findViewById(R.id.linearLayout));
        findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
        mBaiduMapView.setVisibility(View.VISIBLE);
        mBaiduMap = mBaiduMapView.getMap();
        mBaiduMapView.showZoomControls(false);
        mDeviceModel = swApplication.getDeviceModel();
        Intent intent = getIntent();
        // The three lists are cast without checks; "list", "list1" and "list2" hold the area, line
        // and polygon fences in the order ModelUtil.fenceToJsonArray expects.
        mLocInfoModel = intent.getParcelableExtra("LocInfoModel");//获取手表上传的地址信息
        areaModels = (List<FenceModel>) intent.getSerializableExtra("list");
        lineModels = (List<FenceModel>) intent.getSerializableExtra("list1");
        polygonModels = (List<FenceModel>) intent.getSerializableExtra("list2");
        // -1 when the extra is missing, which falls through to the final else and closes the
        // screen.
        mode = intent.getIntExtra("mode", -1);
        int radius;
        // Create mode: a new fence of type 1, with the map centred on the watch location if it has
        // one, otherwise on a fixed default point while a phone location fix is requested.
        if (mode == 1) {
            mFenceModel = new FenceModel();
            mFenceModel.setFenceType(1);
            MyLog.i("----------mLocInfoModel = " + mLocInfoModel);
            // A latitude or longitude of exactly 0.0 or NaN counts as no location.
            if (mLocInfoModel == null ||//防止手表没上传地址信息
                    mLocInfoModel.getLat() == 0.0D ||
                    mLocInfoModel.getLng() == 0.0D ||
                    Double.isNaN(mLocInfoModel.getLat()) || Double.isNaN(mLocInfoModel.getLng())) {
                showDefaultLoc();
                try {
                    // One-shot fix: the listener recentres the map and then stops the client,
                    // whether the fix succeeded or not.
                    locationClient = BaiduMapUtils.getLocationClient(this, new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation location) {
                            // A server-error fix is ignored; a null country from getCountry throws
                            // inside the try and is only logged.
                            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                                try {
                                    //定位在中国、香港或澳门时置为true
                                    isInChina = location.getCountry().contains("中国") || location.getCountry().contains("香港") || location.getCountry().contains("澳门");
                                    MyLog.i("hwj", "baidu location ---------------- " + location.getAddrStr());
                                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    setBaiduMapCenter(latLng);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            locationClient.stop();
                        }
                    });
                    locationClient.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Uses the model's bdlat/bdlng fields, the coordinates the map draws in, not
                // getLat/getLng.
                setBaiduMapCenter(new LatLng(mLocInfoModel.getBdlat(), mLocInfoModel.getBdlng()));
            }
        } else if (mode == 2) {
            // Edit mode needs both the fence and its row index in lineModels; if either is missing
            // the screen closes.
            itemCount = intent.getIntExtra("itemCount", -1);
            mFenceModel = intent.getParcelableExtra("fenceModel");
            if (mFenceModel == null || itemCount == -1) {
                finish();
                return;
            }
            radius = mFenceModel.getRadius();
            baiduPts.clear();
            // Rebuilds the vertex list from the stored JSON; with fewer than two points nothing is
            // drawn and the map falls back to the default point.
            baiduPts = StringUtil.jsonToBaiduPointList(mFenceModel.getPoints());
            if (baiduPts == null || baiduPts.size() <= 1) {
                showDefaultLoc();
            } else {
                // Draws the saved fence: markers and circles on the first and last vertices and a
                // red 8-pixel polyline through all of them.
                baiduStartMarker = createBaiduMarker(baiduPts.get(0), R.drawable.icon_startpoint);
                baiduEndMarker = createBaiduMarker(baiduPts.get(baiduPts.size() - 1), R.drawable.icon_endpoint);
                baiduStartCircle = createBaiduCircle(baiduPts.get(0), radius);
                baiduEndCircle = createBaiduCircle(baiduPts.get(baiduPts.size() - 1), radius);
                baiduPolyLine = (Polyline) mBaiduMap.addOverlay(new PolylineOptions().width(8).color(0xAAFF0000).points(baiduPts));
                setBaiduMapCenter(baiduPts.get(0));
            }
            if (mFenceModel.isInWarn()) {
                inWarnCBox.setChecked(true);
            } else {
                inWarnCBox.setChecked(false);
            }
            if (mFenceModel.isOutWarn()) {
                outWarnCBox.setChecked(true);
            } else {
                outWarnCBox.setChecked(false);
            }
            // Stored names have the form "start|end"; the try guards against a name without "|",
            // where all[1] would throw, leaving the end name empty.
            String s = mFenceModel.getFenceName().trim();
            try {
                String[] all = s.split("\\|");
                startNameEditText.setText(all[0]);
                endNameEditText.setText(all[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
            return;
        }
        // Example: a stored radius of 200 shows "200米" and sets progress 20; integer division
        // means a radius of 205 also gives progress 20 and is saved back as 200.
        currRadiusTextView.setText(mFenceModel.getRadius() + "米");
        fenceRadiuSeekBar.setMin(5);
        fenceRadiuSeekBar.setMax(100);
        fenceRadiuSeekBar.setProgress(mFenceModel.getRadius() / 10);
        // Runs whenever the bar converts its value for display: it updates the radius label and
        // redraws both end circles at progress × 10 metres, so the map follows the bar live.
        fenceRadiuSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                int radius = value * 10;
                currRadiusTextView.setText(radius + "米");
                // Start and end circles both use the first and last vertex; with a single point,
                // both circles are drawn on that same point.
                if (baiduPts != null && baiduPts.size() != 0) {
                    if (baiduStartCircle != null)
                        baiduStartCircle.remove();
                    baiduStartCircle = createBaiduCircle(baiduPts.get(0), fenceRadiuSeekBar.getProgress() * 10);
                    if (baiduEndCircle != null)
                        baiduEndCircle.remove();
                    baiduEndCircle = createBaiduCircle(baiduPts.get(baiduPts.size() - 1), fenceRadiuSeekBar.getProgress() * 10);
                }
                return radius;
            }
        });

        startTimeTextView.setText(mFenceModel.getStartTime());
        endTimeTextView.setText(mFenceModel.getEndTime());

        // 设置地图监听器
        BaiduMapUtils.setOnMapClickListener(mBaiduMap, (point, mapClickEventType) -> {
            // Map taps build the line in steps: the first sets the start, the second sets the end
            // and draws the line, and later taps move the end marker to the new point.
            if (isTimePickerShow || adjustFlag) {
                //点击地图，隐藏输入法
                InputMethodUtil.hideInputMethod(FenceLineActivity.this, startNameEditText);
                InputMethodUtil.hideInputMethod(FenceLineActivity.this, endNameEditText);
            } else {
                isClickMap = true;
                // First tap: the point becomes the start vertex with its marker and circle.
                if (baiduPts == null || baiduPts.size() == 0) {
                    baiduPts = new ArrayList<>();
                    baiduPts.add(point);
                    baiduStartMarker = createBaiduMarker(point, R.drawable.icon_startpoint);
                    baiduStartCircle = createBaiduCircle(point, fenceRadiuSeekBar.getProgress() * 10);
                } else {
                    // Second tap: the point becomes the end vertex and the first polyline joins
                    // the two vertices.
                    if (baiduPts.size() == 1) {
                        baiduEndMarker = createBaiduMarker(point, R.drawable.icon_endpoint);
                        baiduEndCircle = createBaiduCircle(point, fenceRadiuSeekBar.getProgress() * 10);
                        baiduPts.add(point);
                        baiduPolyLine = (Polyline) mBaiduMap.addOverlay(new PolylineOptions().width(8).color(0xAAFF0000).points(baiduPts));
                    } else {
                        if (baiduPts.size() > 0) {
                            // 已经存在起点和终点围栏了
                            MyLog.i("-----------endMarker = " + baiduEndMarker + "-----endCircle = " + baiduEndCircle);

                            // Later taps append the point, so the old end becomes an inner vertex
                            // and the line grows; the end marker and circle move to the new point,
                            // and the start stays fixed.
                            if (baiduEndMarker != null && baiduEndCircle != null) {
                                baiduEndMarker.remove();
                                baiduEndMarker = createBaiduMarker(point, R.drawable.icon_endpoint);
                                if (baiduEndCircle != null)
                                    baiduEndCircle.remove();
                                baiduEndCircle = createBaiduCircle(point, fenceRadiuSeekBar.getProgress() * 10);
                                baiduPts.add(point);
                            }
                            baiduPolyLine = (Polyline) mBaiduMap.addOverlay(new PolylineOptions().width(8).color(0xAAFF0000).points(baiduPts));
                        }
                    }
                }
                // Every tap recentres the map on the tapped point.
                setBaiduMapCenter(point);
            }
        });

        // Each name is limited to 8 characters with emoji blocked, matching the 8-character check
        // in saveFenceOnClick.
        startNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new EmojiFilter()});
        endNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new EmojiFilter()});

        // Next or Enter on the start name moves focus to the end name; returning true consumes the
        // action.
        startNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                endNameEditText.requestFocus();
                return true;
            }
            return false;
        });

        // Done or Enter on the end name hides the keyboard and consumes the action.
        endNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodUtil.hideInputMethod(FenceLineActivity.this);
                    return true;
                }
                return false;
            }
        });
        // Builds the time dialog and wheels now, so the time labels' click handlers find their
        // views ready.
        initTimePicker(mFenceModel.getStartTime());

        fkmView = new FloatKeyboardMonitor(this, new FloatKeyboardMonitor.MyInputMethodListener() {

            @Override
            public void inputMethodShow(int h) {
                // Scroll length is how far the keyboard of height h covers the start-name field;
                // zero or less means no padding.
                int scrollLength = InputMethodUtil.getScrollHeight(FenceLineActivity.this, linearLayout, startNameEditText, h);
                if (scrollLength > 0) {
                    adjustFlag = true;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, scrollLength);
                    adjustView.setLayoutParams(params);
                    adjustView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void inputMethodHide(int h) {
                if (adjustFlag) {
                    adjustFlag = false;
                    adjustView.setVisibility(View.GONE);
                }
            }
        });

        startNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Removes any "|" typed into the start name, because "|" separates the two names in
            // the stored fence name and would break the split on load.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String string = s.toString();
                    if (string.contains("|")) {
                        string = string.replace("|", "");
                        // setText fires this watcher again, but the new text has no "|", so the
                        // second pass changes nothing.
                        startNameEditText.setText(string);
                    }
                }
            }
        });

        endNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same "|" stripping for the end name.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String string = s.toString();
                    if (string.contains("|")) {
                        string = string.replace("|", "");
                        endNameEditText.setText(string);
                    }
                }
            }
        });
    }

    /**
     * 百度地图移动至中心位置
     *
     * @param bdPoint 百度地图坐标点
     */
    private void setBaiduMapCenter(LatLng bdPoint) {
        BaiduMapUtils.moveBaiduMapByCenter(bdPoint, mBaiduMap);
    }

    /**
     * Fixed fallback point used when no device or saved location is available.
     */
    private void showDefaultLoc() {
        setBaiduMapCenter(new LatLng(39.908606, 116.397514));//北京
    }

    /**
     * Adds a fixed, non-draggable marker with zIndex 9 so it draws above the circles and the line;
     * the returned overlay is the only way to remove it later.
     */
    private Overlay createBaiduMarker(LatLng point, int resid) {
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(resid);
        MarkerOptions option = new MarkerOptions().position(point).icon(bd).zIndex(9).draggable(false);
        return mBaiduMap.addOverlay(option);
    }

    /**
     * Fill and stroke use the same translucent colour; the radius is in metres, as the seek bar's
     * tens-of-metres progress times 10.
     */
    private Overlay createBaiduCircle(LatLng point, int radius) {
        CircleOptions circleOption = new CircleOptions().fillColor(0x4D47BAFF)
                .center(point).stroke(new Stroke(2, 0x4D47BAFF))
                .radius(radius);
        return mBaiduMap.addOverlay(circleOption);
    }

    /**
     * Clears the vertex list and every overlay on the map, so the next tap starts a new start
     * point.
     */
    @Event(R.id.btn_redraw)
    private void btnRedrawOnClick(View v) {
        if (baiduPts != null)
            baiduPts.clear();
        mBaiduMap.clear();
    }

    /**
     * 判断字符串是否包含特殊字符
     */
    public static boolean isConSpeCharacters(String string) {
        string = string.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        // 判断是否全部都是中英文字符
        return string.length() != 0;
    }

    /**
     * Saves the edited fence to the device. If the push service is not yet bound, it only starts
     * binding, and the user must tap again.
     */
    @Event(R.id.btn_save)
    private void saveFenceOnClick(View v) {
        if (pushService == null) {
            bindPushService();
            return;
        }
        // The overall fence limit is only checked when creating; an edit replaces an entry and
        // does not add one.
        if ((mode == 1)
                && (ModelUtil.isFenceCountMax(areaModels, lineModels, polygonModels))) {
            MyToast.showLongToast(this, R.string.fence_count_max, null);
            return;
        }
        String startName = startNameEditText.getText().toString();
        String endName = endNameEditText.getText().toString();
        // 去除前后空格
        startName = startName.trim();
        endName = endName.trim();
        // The model is updated before validation, so a rejected save still leaves the new name,
        // radius and warn flags on mFenceModel.
        mFenceModel.setFenceName(startName + "|" + endName);
        mFenceModel.setRadius(fenceRadiuSeekBar.getProgress() * 10);
        mFenceModel.setInWarn(inWarnCBox.isChecked());
        mFenceModel.setOutWarn(outWarnCBox.isChecked());
        // 名称不能输入非法字符
        if (StringUtil.isEmpty(startName) || (startName.length() > 8)) {
            MyToast.showShortToast(this, String.format(getString(R.string.pleaseEnterStartFenceName), 8), null);
        } else if (isConSpeCharacters(startName) || isConSpeCharacters(endName)) {
            MyToast.showShortToast(this, R.string.input_right, null);
        } else if (StringUtil.isEmpty(endName) || (endName.length() > 8)) {
            MyToast.showShortToast(this, getString(R.string.pleaseEnterEndFenceName, 8), null);
        } else if ((Integer.parseInt(mFenceModel.getStartTime().replace(":", "")) >= Integer
                .parseInt(mFenceModel.getEndTime().replace(":", "")))) {
            MyToast.showShortToast(this, R.string.endTimeMustBiggerThenStartTime, null);
        } else {
            // A line fence needs at least two vertices, one start and one end.
            if (baiduPts == null || baiduPts.size() < 2) {
                MyToast.showShortToast(this, R.string.hasNoSetStartEndOnLine, null);
            } else {
                mFenceModel.setPoints(StringUtil.pointBaiduListToJson(baiduPts));
                mFenceModel.setCoordType(isInChina ? 3 : 1);
                final JSONArray fenceArray;
                // lineModels is changed before the push, because the whole fence set is serialised
                // from the lists; both callbacks and the catch block undo this change on failure.
                if (mode == 1) {
                    TaskDialog.getInstance(this).startProgress(R.string.create_linefence_wait);
                    lineModels.add(mFenceModel);
                } else {
                    TaskDialog.getInstance(this).startProgress(R.string.modify_linefence_wait);
                    oldFenceModel = lineModels.remove(itemCount);
                    lineModels.add(itemCount, mFenceModel);
                }
                fenceArray = ModelUtil.fenceToJsonArray(
                        areaModels, lineModels, polygonModels);
                try {
                    // Sends all fences, not just this one, so the device's fence set is replaced
                    // as a whole.
                    PushApi.newInstance().setDeviceFence(pushService.getPushManager(), mDeviceModel.deviceId,
                            fenceArray, new PushInterface() {
                                @Override
                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                    // 保存围栏信息
                                    String fenceStr = fenceArray.toString();
                                    swApplication.getDeviceModel().fence = fenceStr;
                                    pushService.saveDevInfo(mDeviceModel.deviceId, "fence", fenceStr);

                                    String tips = getString(R.string.create_linefence_suc);
                                    if (mode == 2) {
                                        tips = getString(R.string.modify_linefence_suc);
                                    }
                                    TaskDialog.getInstance(FenceLineActivity.this).successGapTips(tips, new TaskDialog.TaskDialogCallback() {
                                        @Override
                                        public void dismiss() {
                                            // Returns the updated lists with the mode (1 or 2) as
                                            // the result code, so the caller can tell a create
                                            // from an edit.
                                            Intent intent = new Intent();
                                            intent.putExtra("list", (Serializable) areaModels);
                                            intent.putExtra("list1", (Serializable) lineModels);
                                            intent.putExtra("list2", (Serializable) polygonModels);
                                            setResult(mode, intent);
                                            finish();
                                        }
                                    });

                                }

                                @Override
                                public void pushFail(String cmd, String serial, int code, String error) {
                                    // Create failure removes the new fence; edit failure puts
                                    // oldFenceModel back at its original index.
                                    if (mode == 1) {
                                        TaskDialog.getInstance(FenceLineActivity.this).successGapTips(error);
                                        lineModels.remove(mFenceModel);
                                    } else {
                                        TaskDialog.getInstance(FenceLineActivity.this).successGapTips(error);
                                        lineModels.remove(itemCount);
                                        lineModels.add(itemCount, oldFenceModel);
                                    }
                                }
                            });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
                    if (mode == 1) {
                        lineModels.remove(mFenceModel);
                    } else {
                        lineModels.remove(itemCount);
                        lineModels.add(itemCount, oldFenceModel);
                    }
                }
            }
        }
    }

    /**
     * Creates the bottom sheet for picking times, full screen width with a dimmed background, and
     * highlights the start or end label according to timePickerSel.
     */
    private void initTimeDialog() {
        selectTimeDialog = new MyBaseDialog(this, R.layout.widget_dialog_modify_time);
        Window window = selectTimeDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.4f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.DialogStyle);
            window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        }
        hourPView = (WheelView) selectTimeDialog.findViewById(R.id.pv_hour);
        minutePView = (WheelView) selectTimeDialog.findViewById(R.id.pv_minute);
        TextView done = (TextView) selectTimeDialog.findViewById(R.id.dialog_right_btn);
        // The confirm button only closes the dialog; the wheel listeners have already written each
        // time into the model and labels.
        done.setOnClickListener(view -> {
            selectTimeDialog.dismiss();
        });

        mDialogStartTime = (TextView) selectTimeDialog.findViewById(R.id.start_time);
        mDialogEndTime = (TextView) selectTimeDialog.findViewById(R.id.end_time);
        mDialogStartTime.setText(mFenceModel.getStartTime());
        mDialogEndTime.setText(mFenceModel.getEndTime());
        if (timePickerSel == 1) {
            mDialogStartTime.setTextColor(Color.parseColor("#47baff"));
            mDialogStartTime.setBackgroundResource(R.drawable.r_rectangle_white_nor);
            mDialogEndTime.setTextColor(Color.BLACK);
            mDialogEndTime.setBackgroundResource(R.color.transparent);
        } else if (timePickerSel == 2) {
            mDialogEndTime.setTextColor(Color.parseColor("#47baff"));
            mDialogEndTime.setBackgroundResource(R.drawable.r_rectangle_white_nor);
            mDialogStartTime.setTextColor(Color.BLACK);
            mDialogStartTime.setBackgroundResource(R.color.transparent);
        }
        // Switching tabs in the dialog changes which time the wheels edit and loads that time's
        // value into them.
        mDialogStartTime.setOnClickListener(v -> {
            mDialogStartTime.setTextColor(Color.parseColor("#47baff"));
            mDialogStartTime.setBackgroundResource(R.drawable.r_rectangle_white_nor);
            mDialogEndTime.setTextColor(Color.BLACK);
            mDialogEndTime.setBackgroundResource(R.color.transparent);
            timePickerSel = 1;
            setTime(mFenceModel.getStartTime());
        });
        mDialogEndTime.setOnClickListener(v -> {
            mDialogEndTime.setTextColor(Color.parseColor("#47baff"));
            mDialogEndTime.setBackgroundResource(R.drawable.r_rectangle_white_nor);
            mDialogStartTime.setTextColor(Color.BLACK);
            mDialogStartTime.setBackgroundResource(R.color.transparent);
            timePickerSel = 2;
            setTime(mFenceModel.getEndTime());
        });
    }

    /**
     * Opens the dialog on the start time; performClick runs the start-label listener, which sets
     * the final colours and loads the wheels.
     */
    @Event(R.id.tv_start_time)
    private void tvTimeStartOnClick(View v) {
        timePickerSel = 1;
        selectTimeDialog.show();
        mDialogStartTime.setTextColor(Color.parseColor("#47baff"));
        mDialogStartTime.setBackgroundResource(R.drawable.r_rectangle_white_nor);
        mDialogEndTime.setTextColor(Color.WHITE);
        mDialogEndTime.setBackgroundResource(R.color.transparent);
        mDialogStartTime.performClick();
        setTime(mFenceModel.getStartTime());
    }

    /**
     * Opens the dialog on the end time in the same way as the start-time handler.
     */
    @Event(R.id.tv_end_time)
    private void tvTimeEndOnClick(View v) {
        timePickerSel = 2;
        selectTimeDialog.show();
        mDialogEndTime.setTextColor(Color.parseColor("#47baff"));
        mDialogEndTime.setBackgroundResource(R.drawable.r_rectangle_white_nor);
        mDialogStartTime.setTextColor(Color.WHITE);
        mDialogStartTime.setBackgroundResource(R.color.transparent);
        mDialogEndTime.performClick();
        setTime(mFenceModel.getEndTime());
    }

    /**
     * Expects "HH:mm": characters 0–1 are the hour and 3–4 the minute. It also seeds hh and mm, so
     * a scroll of only one wheel still builds a full time.
     */
    private void setTime(String time) {
        hh = time.substring(0, 2);
        mm = time.substring(3, 5);
        int hour = Integer.parseInt(hh);
        int minute = Integer.parseInt(mm);
        // The adapters start at 0, so item index equals the value: "07:45" selects hour item 7 and
        // minute item 45.
        hourPView.setCurrentItem(hour);
        minutePView.setCurrentItem(minute);
    }

    /**
     * 初始化滚轮
     *
     * @param time 时间
     */
    public void initTimePicker(String time) {
        // initTimeDialog must run first, because it creates the wheel views used below.
        initTimeDialog();
        mDialogStartTime.setText(mFenceModel.getStartTime());
        mDialogEndTime.setText(mFenceModel.getEndTime());
        // "%02d" shows values as two digits, matching the "HH:mm" format setTime parses.
        hourPView.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        minutePView.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        OnWheelScrollListener timeListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            // When the hour wheel stops, the new hour is joined with the current mm and written to
            // whichever time timePickerSel selects, on the model, the form label and the dialog
            // label.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = wheel.getCurrentItem();
                hh = StringUtil.getDoubleIntString(currentItem);
                String time = hh + ":" + mm;
                if (timePickerSel == 1) {
                    mFenceModel.setStartTime(time);
                    startTimeTextView.setText(time);
                    mDialogStartTime.setText(time);
                } else if (timePickerSel == 2) {
                    mFenceModel.setEndTime(time);
                    endTimeTextView.setText(time);
                    mDialogEndTime.setText(time);
                }
            }
        };
        minutePView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            // Minute wheel counterpart: the new minute is joined with the current hh.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = wheel.getCurrentItem();
                mm = StringUtil.getDoubleIntString(currentItem);
                String time = hh + ":" + mm;
                if (timePickerSel == 1) {
                    mFenceModel.setStartTime(time);
                    startTimeTextView.setText(time);
                    mDialogStartTime.setText(time);
                } else if (timePickerSel == 2) {
                    mFenceModel.setEndTime(time);
                    endTimeTextView.setText(time);
                    mDialogEndTime.setText(time);
                }
            }
        });
        hourPView.addScrollingListener(timeListener);
        // Seeds hh and mm from the initial time; without this the first scroll would join a null
        // half into the time string.
        setTime(time);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 126 is the POI search started in getLocationPermissionSuc; a latitude or
        // longitude of 0 counts as no result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 126) {
                if (data != null) {
                    double baiduLat = data.getDoubleExtra("latitude", 0);
                    double baiduLng = data.getDoubleExtra("longitude", 0);
                    if (baiduLat != 0 && baiduLng != 0) {
                        isClickMap = true;
                        // A search result only recentres the map; the user still has to tap to add
                        // a fence point.
                        setBaiduMapCenter(new LatLng(baiduLat, baiduLng));
                    }
                }
            }
        }
    }

    @Event(R.id.btn_search)
    private void SearchOnClick(View v) {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!permissionList.isEmpty()) {
            permissionTipDialog = new TwoBtnDialog(FenceLineActivity.this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    // Hands the request to the dispatcher, which checks and requests the
                    // permission and then runs getLocationPermissionSuc or
                    // getLocationPermissionFail.
                    FenceLineActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(FenceLineActivity.this);
                    permissionTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    // Cancelling only shows a toast; no permission request is made.
                    MyToast.showShortToast(FenceLineActivity.this, "权限获取失败", null);
                }
            });
            permissionTipDialog.setTitle("温馨提示");
            permissionTipDialog.setContent("我们将申请使用手机位置权限，提供获取定位服务");
            permissionTipDialog.show();
        } else {
            FenceLineActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(FenceLineActivity.this);
        }

    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMapView.onDestroy();
        if (fkmView != null) {
            fkmView.removeFkm();
            fkmView = null;
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        // The map view has to get the activity's resume and pause calls to manage its rendering.
        super.onResume();
        mBaiduMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduMapView.onPause();
    }

    /**
     * Package-private so the permissions dispatcher can call it once location access is granted;
     * it opens the POI search, whose result comes back in onActivityResult with request code 126.
     */
    void getLocationPermissionSuc() {
        Intent i = new Intent(FenceLineActivity.this, SearchPoiActivity.class);
        //表示触发搜索的是围栏界面
        i.putExtra("addressType", 1);
        startActivityForResult(i, 126);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        FenceLineActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when location permission is refused; it only shows a toast.
     */
    void getLocationPermissionFail() {
        MyToast.showShortToast(this, R.string.get_loc_fail_no_permission, null);
    }
}
