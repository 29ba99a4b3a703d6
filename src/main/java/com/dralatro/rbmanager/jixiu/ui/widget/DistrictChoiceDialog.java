/*
 * Bottom dialog for picking a province, then a city, then a district. Provinces and cities come
 * from the RegionResponse passed at creation and are split by region_type. Districts are fetched
 * per city through NewContactPresenter, which reports back via onGetRegionSuccess or onError. The
 * chosen ids, names and the district list live in the hosting NewContactActivity, read and written
 * through casts of getActivity(), so the host must be that activity. A horizontal tab strip
 * mirrors the path chosen so far and switches which of the three lists is shown, and after each
 * change the listener receives the joined address.
 */
package com.dralatro.rbmanager.jixiu.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.jixiu.mode.entity.RV1Item;
import com.dralatro.rbmanager.jixiu.mode.response.AddContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ChangeContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RegionResponse;
import com.dralatro.rbmanager.jixiu.presenter.NewContactPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.INewContactView;
import com.dralatro.rbmanager.jixiu.ui.activity.NewContactActivity;
import com.dralatro.rbmanager.jixiu.ui.adapter.Rv1Adapter;
import com.dralatro.rbmanager.ui.widget.BaseProgressDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Implements INewContactView so the presenter can report results here; only the region,
 * token-refresh and error callbacks do any work.
 */
public class DistrictChoiceDialog<T extends BasePresenter> extends AbsBaseCircleDialog implements INewContactView {

    /**
     * The same keys are used for the arguments bundle and the saved state, so onCreate reads
     * either source the same way.
     */
    private static final String SAVED_PARAMS = "region_response";
    private static final String SAVED_CONTACT_PARAMS = "contact";
    protected BaseActivity mActivity;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private ListAdapter listAdapter1;
    private ListAdapter listAdapter2;
    private ListAdapter listAdapter3;
    /**
     * Full province and city data received at creation; it is saved and restored across recreation
     * so the lists can be rebuilt.
     */
    private RegionResponse mRegionResponse;
    /**
     * Holds entries of region_type 0, filled once by initArrayList.
     */
    private ArrayList<RegionResponse.DataBean> mProvinceArrayList;
    /**
     * Holds entries of region_type 1 for all provinces; curCityList is filtered from it.
     */
    private ArrayList<RegionResponse.DataBean> mCityArrayList;
    /**
     * Reused buffer for the cities of one province. listAdapter2 keeps a reference to this same
     * object, so clearing and refilling it changes what the city list shows.
     */
    private ArrayList<RegionResponse.DataBean> curCityList;
    private RecyclerView mRecyclerView1;
    /**
     * Tab items; each item's index (0 to 2) matches the list position that setListViewVisibility
     * shows for it.
     */
    private ArrayList<RV1Item> mRv1ArrayList;
    private Rv1Adapter mRv1Adapter;

    private NewContactPresenter mPresenter;
    private BaseProgressDialog mBaseProgressDialog;
    private OauthTokenResponse mOauthTokenResponse;
    private DevicePeriodInfoResponse.DataBean.ContactBean mContactBean;
    /**
     * May stay null; every notification checks it first.
     */
    private DistrictListener myListener = null;

    /**
     * Packs the region data and the contact into the arguments so they survive fragment
     * recreation; the listener is held only in a field, not in the arguments.
     */
    public static DistrictChoiceDialog newInstance(DistrictListener l, RegionResponse regionResponse, DevicePeriodInfoResponse.DataBean.ContactBean bean) {
        DistrictChoiceDialog dailog = new DistrictChoiceDialog();
        dailog.setDistrictListener(l);
        Bundle args = new Bundle();
        args.putParcelable(SAVED_PARAMS, regionResponse);
        args.putParcelable(SAVED_CONTACT_PARAMS, bean);
        dailog.setArguments(args);
        return dailog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments; the arguments are read only on first creation.
        if (savedInstanceState != null) {
            mRegionResponse = savedInstanceState.getParcelable(SAVED_PARAMS);
            mContactBean = savedInstanceState.getParcelable(SAVED_CONTACT_PARAMS);
        } else {
            mRegionResponse = getArguments().getParcelable(SAVED_PARAMS);
            mContactBean = getArguments().getParcelable(SAVED_CONTACT_PARAMS);
        }
        // The presenter reports back to this dialog and is detached in onDestroy.
        mPresenter = new NewContactPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVED_PARAMS, mRegionResponse);
        outState.putParcelable(SAVED_CONTACT_PARAMS, mContactBean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) context;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.district_choice_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setDimEnabled(true);//背景阴影
        this.setGravity(Gravity.BOTTOM);//显示位置
        this.setCanceledBack(true);//返回键取消
        this.setCanceledOnTouchOutside(true);//外部点击取消

        this.setWidth(1f);//宽度比例
        this.setMaxHeight(0.8f);//设置Dialog最大高度，比例为屏幕高度比例
        this.setRadius(0);//设置圆角Radius
        this.setY(0);//显示位置Y坐标
        this.setAnimations(R.style.dialogWindowAnim);//View进出动画
        // init runs here because it needs the view inflated by createView and the host activity's
        // selection state.
        init(getView());

        // 获取token
        mOauthTokenResponse = Util.getOauthTokenResponse();
        // With no stored token the user is sent to the login flow; the dialog is still built, but
        // refreshToken will later do nothing.
        if (mOauthTokenResponse == null) {
            // 重新登录
            Util.enterJiXiuActivity(getActivity());
        }
    }

    @Override
    public void onAddContactSuccess(AddContactResponse response) {
        // nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view and drops the reference.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onGetRegionSuccess(RegionResponse response) {
        // The progress dialog was shown by getRegionInfo, which always calls showProgressDialog
        // before sending the request.
        mBaseProgressDialog.dismissAllowingStateLoss();
        // On success the district list is shown. The host's district list is replaced in place;
        // listAdapter3 wraps that same list object, so notifyDataSetChanged is enough to redraw
        // it.
        if (response.getOk() == 1) {
            // 刷新区/县页面
            listView1.setVisibility(View.GONE);
            listView2.setVisibility(View.GONE);
            listView3.setVisibility(View.VISIBLE);

            if (((NewContactActivity) getActivity()).mCurrentDistrictId == -1) {
                ((NewContactActivity) getActivity()).mCurrentDistrictId = -1;
            }

            ((NewContactActivity) getActivity()).districtList.clear();
            ((NewContactActivity) getActivity()).districtList.addAll(response.getData());
            listAdapter3.notifyDataSetChanged();
            // The address sent here still has no district, because the district id was reset when
            // the city was picked.
            if (myListener != null) {
                myListener.onItemSelectFinish(getAddress());
            }
        } else if (response.getOk() == 0) {
            // These two error numbers are handled as an expired token: after a refresh,
            // onRefreshTokenSuccess asks again for the districts of the current city.
            if (response.getErrno() == 6003 || response.getErrno() == 7200) {
                UIUtils.showToast(response.getMsg());
                // 更新token
                refreshToken();
            } else {
                // Any other failure hides the district list, empties it and reports the address
                // without a district. Responses whose ok value is neither 1 nor 0 only dismiss the
                // progress dialog.
                listView3.setVisibility(View.GONE);

                if (((NewContactActivity) getActivity()).mCurrentDistrictId == -1) {
                    ((NewContactActivity) getActivity()).mCurrentDistrictId = -1;
                }

                ((NewContactActivity) getActivity()).districtList.clear();
                listAdapter3.updateData(((NewContactActivity) getActivity()).districtList);
                if (myListener != null) {
                    myListener.onItemSelectFinish(getAddress());
                }
                UIUtils.showToast(R.string.new_contact_get_district_info_error);
            }
        }
    }

    @Override
    public void onEditContactSuccess(AddContactResponse response) {
        // nothing
    }

    @Override
    public void onChangeAddressSuccess(ChangeContactResponse response) {
        // nothing
    }

    @Override
    public void onRefreshTokenSuccess(RefreshTokenResponse response) {
        // This progress dialog was shown by refreshToken.
        mBaseProgressDialog.dismissAllowingStateLoss();
        // The new token is saved first, then read back, so the retried request signs with fresh
        // credentials.
        if (response.getOk() == 1) {
            // 持久化
            Util.refreshToken(response);
            // 重新获取
            mOauthTokenResponse = Util.getOauthTokenResponse();
            if (mOauthTokenResponse == null) {
                // 重新登录
                Util.enterJiXiuActivity(getActivity());
            }

            // 重新获取地区信息
            getRegionInfo(false, ((NewContactActivity)getActivity()).mCurrentCityId);
        } else {
            UIUtils.showToast(response.getMsg());
            // An ok value of -3 also sends the user to login; other failures only show the
            // message.
            if (response.getOk() == -3) {
                Util.enterJiXiuActivity(getActivity());
            }
        }
    }

    @Override
    public void onError(Throwable t, int what) {
        // what 1 marks a failed region request and 4 a failed token refresh; for any other code
        // the progress dialog is left open.
        if (what == 1) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            // 获取地区失败
            listView3.setVisibility(View.GONE);

            // Same fallback as a failed region response: an empty, hidden district list and an
            // address without a district.
            if (((NewContactActivity) getActivity()).mCurrentDistrictId == -1) {
                ((NewContactActivity) getActivity()).mCurrentDistrictId = -1;
            }

            ((NewContactActivity) getActivity()).districtList.clear();
            listAdapter3.updateData(((NewContactActivity) getActivity()).districtList);
            if (myListener != null) {
                myListener.onItemSelectFinish(getAddress());
            }
            UIUtils.showToast(R.string.new_contact_get_district_info_error);
        } else if (what == 4) {
            mBaseProgressDialog.dismissAllowingStateLoss();
            // 刷新令牌失败
            UIUtils.showToast(R.string.repair_detail_refresh_token_error);
        }

        // These network toasts are checked for every what code, so they can follow the toast shown
        // above.
        if (t instanceof UnknownHostException) {
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));
        } else if (t instanceof SSLHandshakeException) {
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    /**
     * Builds the signed request map (ua, timestamp t, sn). isAll asks for level 1; otherwise it
     * asks for the children of pid, e.g. pid 42 gives {ua, t, sn, pid: 42}. Every caller passes
     * false with the current city id.
     */
    private void getRegionInfo(boolean isAll, int pid) {
        showProgressDialog();

        // 请求参数
        String ua = Util.getOauthUA(getActivity());
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(getActivity());

        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", t);
        map.put("sn", sn);
        if (isAll) {
            map.put("level", 1);
        } else {
            map.put("pid", pid);
        }

        mPresenter.getRegionInfo(map);
    }


    private void refreshToken() {
        // Without a stored token there is no refresh token to send, so nothing is requested.
        if (mOauthTokenResponse == null) {
            return;
        }

        // 正在刷新令牌
        showProgressDialog();

        // The refresh token is taken from the token response read in onActivityCreated or after
        // the last refresh.
        String refToken = mOauthTokenResponse.getData().getRefresh_token();

        // 请求参数
        String ua = Util.getOauthUA(getActivity());
        String t = Util.getTimestamp();
        String sn = Util.getOauthSN(getActivity());

        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("t", t);
        map.put("sn", sn);
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", refToken);

        mPresenter.refreshToken(map);
    }

    /**
     * Order matters here: the province and city lists are filled before the adapters wrap them,
     * and the tab list is built before initRecyclerView1, which both wraps it and picks the
     * visible list from it.
     */
    private void init(View view) {
        ImageView closeView = (ImageView) view.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mProvinceArrayList = new ArrayList<>();
        mCityArrayList = new ArrayList<>();
        curCityList = new ArrayList<>();

        initArrayList(mRegionResponse);

        listView1 = (ListView) view.findViewById(R.id.listview1);
        listView2 = (ListView) view.findViewById(R.id.listview2);
        listView3 = (ListView) view.findViewById(R.id.listview3);

        // Provinces are shown first; initRecyclerView1 may then switch to the level of the
        // selected tab.
        listView2.setVisibility(View.GONE);
        listView3.setVisibility(View.GONE);

        // Picking a province stores it in the host, shows that province's cities, clears the city
        // and district, resets the tabs to the province name plus a placeholder, and reports an
        // address with the province only.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String provinceName = ((RegionResponse.DataBean) listAdapter1.getItem(position)).getRegion_name();
                int provinceId = ((RegionResponse.DataBean) listAdapter1.getItem(position)).getRegion_id();
                ((NewContactActivity) getActivity()).mCurrentProvinceId = provinceId;
                ((NewContactActivity) getActivity()).mCurProvinceName = provinceName;
                listAdapter1.notifyDataSetChanged();
                listView1.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                // Refills the shared curCityList for the new province; updateData then re-binds it
                // and redraws.
                getCurCityList(provinceId);
                ((NewContactActivity) getActivity()).mCurrentCityId = -1;
                listAdapter2.updateData(curCityList);

                ((NewContactActivity) getActivity()).mCurrentDistrictId = -1;
                ((NewContactActivity) getActivity()).districtList.clear();
                listAdapter3.notifyDataSetChanged();
                listView3.setVisibility(View.GONE);

                // The tab list object is reused and handed to replaceData after it is refilled.
                mRv1ArrayList.clear();

                RV1Item item = new RV1Item();
                item.isSelect = false;
                item.index = 0;
                item.name = provinceName;
                mRv1ArrayList.add(item);

                item = new RV1Item();
                item.index = 1;
                item.isSelect = true;
                item.name = "请选择";
                mRv1ArrayList.add(item);
                mRv1Adapter.replaceData(mRv1ArrayList);

                if (myListener != null) {
                    myListener.onItemSelectFinish(getAddress());
                }
            }
        });
        // Picking a city resets the district first, so district check marks and the address drop
        // the previous district.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ((NewContactActivity) getActivity()).mCurrentDistrictId = -1;

                // The position indexes curCityList, which is the same list listAdapter2 shows.
                int cityId = curCityList.get(position).getRegion_id();

                ((NewContactActivity) getActivity()).mCurrentCityId = cityId;

                listAdapter2.notifyDataSetChanged();
                // The province name is looked up from the city's parent_id rather than taken from
                // the host.
                String provinceName = getProvinceString(curCityList.get(position).getParent_id());
                mRv1ArrayList.clear();

                RV1Item item = new RV1Item();
                item.isSelect = false;
                item.index = 0;
                item.name = provinceName;
                mRv1ArrayList.add(item);

                item = new RV1Item();
                item.isSelect = false;
                item.index = 1;
                item.name = curCityList.get(position).getRegion_name();
                ((NewContactActivity) getActivity()).mCurCityName = curCityList.get(position).getRegion_name();
                mRv1ArrayList.add(item);

                // The third tab starts as a selected placeholder until a district is picked.
                item = new RV1Item();
                item.index = 2;
                item.isSelect = true;
                item.name = "请选择";
                mRv1ArrayList.add(item);
                mRv1Adapter.replaceData(mRv1ArrayList);

                // The listener gets province and city now; districts arrive later through
                // onGetRegionSuccess.
                if (myListener != null) {
                    myListener.onItemSelectFinish(getAddress());
                }

                // 通过城市id，获取区/县信息
                getRegionInfo(false, ((NewContactActivity) getActivity()).mCurrentCityId);
            }
        });
        // Picking a district completes the selection: the id and name go to the host, the dialog
        // closes, and the full address is reported.
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((NewContactActivity) getActivity()).mCurrentDistrictId = ((RegionResponse.DataBean)listAdapter3.getItem(position)).getRegion_id();
                ((NewContactActivity) getActivity()).mCurDistrictName = ((RegionResponse.DataBean)listAdapter3.getItem(position)).getRegion_name();
                listAdapter3.notifyDataSetChanged();
                dismiss();
                if (myListener != null) {
                    myListener.onItemSelectFinish(getAddress());
                }
            }
        });
        // listAdapter2 starts with the cities of the host's current province. listAdapter3 shares
        // the host's districtList object, so changes made to that list elsewhere show here after a
        // notify.
        listAdapter1 = new ListAdapter(getActivity(), mProvinceArrayList);
        listAdapter2 = new ListAdapter(getActivity(), getCurCityList(((NewContactActivity) getActivity()).mCurrentProvinceId));
        listAdapter3 = new ListAdapter(getActivity(), ((NewContactActivity) getActivity()).districtList);
        listView1.setAdapter(listAdapter1);
        listView2.setAdapter(listAdapter2);
        listView3.setAdapter(listAdapter3);

        mRecyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        initRv1ArrayList();
        initRecyclerView1();
    }

    /**
     * Splits the received regions by type: 0 goes to provinces and 1 to cities; entries of any
     * other type are dropped.
     */
    private void initArrayList(RegionResponse response) {
        for (RegionResponse.DataBean dataBean : response.getData()) {
            if (dataBean.getRegion_type() == 0) {
                // 省级
                mProvinceArrayList.add(dataBean);
            } else if (dataBean.getRegion_type() == 1) {
                // 市级
                mCityArrayList.add(dataBean);
            }
        }
    }

    /**
     * Clears and refills curCityList in place and returns that same object; the result is empty
     * when no city has the given parent id.
     */
    private ArrayList<RegionResponse.DataBean> getCurCityList(int provinceId) {
        curCityList.clear();
        for (RegionResponse.DataBean dataBean : mCityArrayList) {
            if (dataBean.getParent_id() == provinceId) {
                curCityList.add(dataBean);
            }
        }

        return curCityList;
    }

    /**
     * Rebuilds the tabs from the host's ids. Levels already chosen get their names, and the first
     * unset level gets a selected placeholder. For example, province set and city -1 gives
     * [province name, placeholder (selected)]. With all three set, no tab is selected.
     */
    private void initRv1ArrayList() {
        if (mRv1ArrayList == null) {
            mRv1ArrayList = new ArrayList<>();
        } else {
            mRv1ArrayList.clear();
        }

        RV1Item item = null;

        // -1 means no province has been chosen yet; it is the unset value for all three ids.
        if (((NewContactActivity) getActivity()).mCurrentProvinceId == -1) {
            item = new RV1Item();
            item.index = 0;
            item.isSelect = true;
            item.name = "请选择";
            mRv1ArrayList.add(item);
        } else {
            String provinceName = getProvinceString(((NewContactActivity) getActivity()).mCurrentProvinceId);
            item = new RV1Item();
            item.index = 0;
            item.isSelect = false;
            item.name = provinceName;
            mRv1ArrayList.add(item);

            if (((NewContactActivity) getActivity()).mCurrentCityId == -1) {
                item = new RV1Item();
                item.index = 1;
                item.isSelect = true;
                item.name = "请选择";
                mRv1ArrayList.add(item);
            } else {
                // The city name is looked up by both province and city id, so a city id from
                // another province gives an empty name.
                String cityName = getCityString(((NewContactActivity) getActivity()).mCurrentProvinceId, ((NewContactActivity) getActivity()).mCurrentCityId);
                item = new RV1Item();
                item.index = 1;
                item.isSelect = false;
                item.name = cityName;
                mRv1ArrayList.add(item);

                if (((NewContactActivity) getActivity()).mCurrentDistrictId == -1) {
                    item = new RV1Item();
                    item.index = 2;
                    item.isSelect = true;
                    item.name = "请选择";
                    mRv1ArrayList.add(item);
                } else {
                    String districtName;
                    if (((NewContactActivity) getActivity()).mCurrentDistrictId != -1) {
                        districtName = ((NewContactActivity) getActivity()).mCurDistrictName;
                    } else {
                        districtName = getDistrictString(((NewContactActivity) getActivity()).mCurrentCityId, ((NewContactActivity) getActivity()).mCurrentDistrictId);
                    }
                    item = new RV1Item();
                    item.index = 2;
                    item.isSelect = false;
                    item.name = districtName;
                    mRv1ArrayList.add(item);
                }
            }
        }
    }

    /**
     * Linear search; returns an empty string when the id is not among the provinces.
     */
    private String getProvinceString(int provinceId) {
        String provinceName = "";
        for (RegionResponse.DataBean dataBean : mProvinceArrayList) {
            if (dataBean.getRegion_id() == provinceId) {
                provinceName = dataBean.getRegion_name();
                break;
            }
        }
        return provinceName;
    }

    /**
     * Both the parent province and the city id must match; otherwise the result is an empty
     * string.
     */
    private String getCityString(int provinceId, int cityId) {
        String cityName = "";
        for (RegionResponse.DataBean dataBean : mCityArrayList) {
            if (dataBean.getParent_id() == provinceId &&
                    dataBean.getRegion_id() == cityId) {
                cityName = dataBean.getRegion_name();
                break;
            }
        }
        return cityName;
    }

    /**
     * Searches the host's current district list, so the result is empty until districts for that
     * city have been loaded.
     */
    private String getDistrictString(int cityId, int districtId) {
        String districtName = "";
        for (RegionResponse.DataBean dataBean : ((NewContactActivity) getActivity()).districtList) {
            if (dataBean.getParent_id() == cityId &&
                    dataBean.getRegion_id() == districtId) {
                districtName = dataBean.getRegion_name();
                break;
            }
        }
        return districtName;
    }

    /**
     * Clicking a tab marks only that tab selected. The district tab (position 2) with no loaded
     * districts triggers a fetch instead, and onGetRegionSuccess then shows the district list.
     */
    private void initRecyclerView1() {
        mRv1Adapter = new Rv1Adapter(mRv1ArrayList);
        mRv1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RV1Item item = (RV1Item) adapter.getItem(position);
                for (RV1Item rv1Item : (ArrayList<RV1Item>) adapter.getData()) {
                    rv1Item.isSelect = false;
                }
                item.isSelect = true;
                adapter.notifyDataSetChanged();
                if (position == 2 && ((NewContactActivity) getActivity()).districtList.size() == 0) {
                    getRegionInfo(false, ((NewContactActivity) getActivity()).mCurrentCityId);
                } else {
                    setListViewVisibility(position);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(linearLayoutManager);
        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setAdapter(mRv1Adapter);

        // The initial visible list follows the first selected tab; with none selected, province
        // list 0 is shown.
        boolean isSelect = false;

        for (RV1Item item : mRv1ArrayList) {
            if (item.isSelect) {
                // 设置listView可见性
                setListViewVisibility(item.index);
                isSelect = true;
                break;
            }
        }

        // 没有选中项时默认选中第一项
        if (!isSelect) {
            // Tab 0 is marked selected only when it holds a real province name, not the
            // placeholder.
            if (!mRv1ArrayList.get(0).isSelect &&
                    !mRv1ArrayList.get(0).name.equals("请选择")) {
                mRv1ArrayList.get(0).isSelect = true;
                mRv1Adapter.notifyDataSetChanged();
            }
            setListViewVisibility(0);
        }
    }

    /**
     * Position 0, 1 or 2 shows exactly one of the three lists; any other value leaves visibility
     * unchanged.
     */
    private void setListViewVisibility(int position) {
        if (position == 0) {
            listView1.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.GONE);
            listView3.setVisibility(View.GONE);
        } else if (position == 1) {
            listView1.setVisibility(View.GONE);
            listView2.setVisibility(View.VISIBLE);
            listView3.setVisibility(View.GONE);
        } else if (position == 2) {
            listView1.setVisibility(View.GONE);
            listView2.setVisibility(View.GONE);
            listView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the row's text and check icon so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ImageView selectIcon;
        public TextView textView;

        public ViewHolder(View v) {
            textView = (TextView) v.findViewById(R.id.text);
            selectIcon = (ImageView) v.findViewById(R.id.select_icon);
        }
    }

    /**
     * One row per region. A row shows the check icon when its region id equals the host's current
     * id for that row's level.
     */
    private class ListAdapter extends BaseAdapter {
        private ArrayList<RegionResponse.DataBean> arrayListData;
        private Context context;

        public ListAdapter(Context context, ArrayList<RegionResponse.DataBean> arrayListData) {
            this.context = context;
            this.arrayListData = arrayListData;
        }

        /**
         * Swaps the backing list reference and redraws. Later edits to the old list no longer
         * reach this adapter.
         */
        public void updateData(ArrayList<RegionResponse.DataBean> arrayListData) {
            this.arrayListData = arrayListData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return arrayListData == null ? 0 : arrayListData.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                // The row is inflated without a parent and its holder is stored as the tag, so
                // recycled views reuse it.
                view = LayoutInflater.from(context).inflate(R.layout.list_item_district_layout, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The region type picks which host id to compare against. For a type outside 0 to 2
            // the id is compared with 0.
            int type = arrayListData.get(i).getRegion_type();
            int curSelectId = 0;
            if (type == 0) {
                curSelectId = ((NewContactActivity) getActivity()).mCurrentProvinceId;
            } else if (type == 1) {
                curSelectId = ((NewContactActivity) getActivity()).mCurrentCityId;
            } else if (type == 2) {
                curSelectId = ((NewContactActivity) getActivity()).mCurrentDistrictId;
            }
            if (arrayListData.get(i).getRegion_id() == curSelectId) {
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectIcon.setVisibility(View.GONE);
            }
            viewHolder.textView.setText(arrayListData.get(i).getRegion_name());
            return view;
        }
    }

    /**
     * Joins the chosen names with single spaces, skipping any level whose id is -1 or whose name
     * is empty. For example, a province and city with no district gives "province city"; a city
     * without a province leaves a leading space.
     */
    private String getAddress() {
        StringBuilder address = new StringBuilder();
        if (((NewContactActivity) getActivity()).mCurrentProvinceId != -1 &&
                !TextUtils.isEmpty(((NewContactActivity) getActivity()).mCurProvinceName)) {
            address.append(((NewContactActivity) getActivity()).mCurProvinceName);
        }

        if (((NewContactActivity) getActivity()).mCurrentCityId != -1 &&
                !TextUtils.isEmpty(((NewContactActivity) getActivity()).mCurCityName)) {
            address.append(" " + ((NewContactActivity) getActivity()).mCurCityName);
        }

        if (((NewContactActivity) getActivity()).mCurrentDistrictId != -1 &&
                !TextUtils.isEmpty(((NewContactActivity) getActivity()).mCurDistrictName)) {
            address.append(" " + ((NewContactActivity) getActivity()).mCurDistrictName);
        }

        return address.toString();
    }

    private void showProgressDialog() {
        // Any progress dialog still attached is removed synchronously before a new one is added,
        // so the field always points at the one currently on screen.
        if (mBaseProgressDialog != null && mBaseProgressDialog.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(mBaseProgressDialog).commitNowAllowingStateLoss();
            mBaseProgressDialog = null;
        }
        mBaseProgressDialog = BaseProgressDialog.newInstance(UIUtils.getString(R.string.add_device_find_dialog_text));
        // commitNowAllowingStateLoss adds the dialog at once and also works after the host's state
        // has been saved.
        getActivity().getSupportFragmentManager().beginTransaction().add(mBaseProgressDialog, "progress").commitNowAllowingStateLoss();
    }

    public void setDistrictListener(DistrictListener l) {
        myListener = l;
    }

    /**
     * Called with the joined address after each province, city or district change and after
     * district loading ends.
     */
    public interface DistrictListener {
        void onItemSelectFinish(String address);
    }
}
