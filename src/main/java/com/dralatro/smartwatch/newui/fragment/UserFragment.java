package com.dralatro.smartwatch.newui.fragment;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.model.AlarmModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.cloudgallery.bean.Config;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MathUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements
        View.OnClickListener, BaseMainActivity.CameraPermissionCallBack {

    private static final String TAG = UserFragment.class.getName();
    private OneBtnDialog mOneBtnDialog;
    private boolean isModify = false;


    private boolean isIccidCard = false;
    private void getIccidState() {
        AsyncHttpUtil.getIotIccidState(SPUtil.getUserId(mainActivity),
                SPUtil.getIstanbul(mainActivity),
                mainActivity.getDeviceModel().iMei,
                new AsyncHttpUtil.GetServerCallback() {
                    @Override
                    public void onSucceed(int statusCode, JSONObject response) {
                        int ok = response.optInt("ok");
                        int realNameStatus = -1;
                        if (response.optJSONObject("data") != null) {
                            realNameStatus = response.optJSONObject("data")
                                    .optInt("realnamestatus");
                        }

                        // The flag is true only when ok is 1 and data.realnamestatus is 1. Without
                        // a data object, realNameStatus stays at -1, which never matches.
                        isIccidCard = (ok == 1) && (realNameStatus == 1);
                    }

                    @Override
                    public void onFail(String message) {
                        // Any failure clears the flag, so a true from an earlier success does not
                        // survive.
                        isIccidCard = false;
                    }
                });
    }


    private int dialMode = 1;
    private int flowMode = 1;
    private int btState = 0;

    private boolean isEditNormalMode = false;

    private int getCameraPermissionType = 0;

    private String cloudUpdateTime = "";
    private final boolean SHOW_NEW_Y2_FUNCTION = false;
    private final boolean X5_SUPPORT_CAPTURE = true;
    private boolean supportCloud = false;

    private View.OnClickListener functionItemClickListener = view -> {
        // In edit mode any tap on a function counts as a modification before it is dispatched. The
        // view tag must be an Integer or the cast throws.
        if (isEditNormalMode) {
            isModify = true;
        }
        setupClickEventById((Integer) view.getTag());
    };

    // Any touch hides the pop menu and is consumed
    private View.OnTouchListener listener = (v, event) -> {
        hideMenuPopLayout();
        return true;
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container.
        View rootView = inflater.inflate(R.layout.main_fragment_user, container, false);
        mainActivity = (BaseMainActivity) getActivity();

        if (mainActivity != null) {
            deviceModel = mainActivity.getDeviceModel();
            deviceId = mainActivity.getDeviceId_2();
        }
        alarmModels = ModelUtil.getAlarmModels(mainActivity, mainActivity.getDeviceModel().alarm, deviceModel.deviceId);
        EventBus.getDefault().register(this);
        return rootView;
    }



    public void updateBabyName(String babyName) {
        this.babyName.setText(babyName);
        babyNameSmall.setText(babyName);
        // W7-or-later devices whose iMei starts with this prefix are labelled "W7" rather than
        // with their own device type.
        if (StringUtil.isW7OrMore(mainActivity.getDeviceModel().deviceType) && mainActivity.getDeviceModel().iMei.startsWith("86578203")) {
            this.deviceType.setText(String.format(getString(R.string.watch_type), "W7"));
        } else {
            this.deviceType.setText(String.format(getString(R.string.watch_type),
                    mainActivity.getDeviceModel().deviceType));
        }

    }


    public void updateBabyAvatar(String imei) {

        // The avatar is shown 300 ms later through the weak handler. An empty imei is checked
        // inside the delayed task, so nothing is loaded for it.
        handler.postDelayed(() -> {

            if (StringUtil.isEmpty(imei)) {
                return;
            }

            showAvatar(imei);

        }, 300);

    }

    /**
     * A local file named by the imei in the "avatar" folder takes priority. Otherwise both the big
     * and small views load the same middle-size URL, with the default yellow head as placeholder
     * and on error.
     */
    private void showAvatar(String imei) {
        try {
            String filePath = FileUtil.getFolderWithName("avatar") + imei;
            File file = new File(filePath);
            if (file.exists()) {
                //如果图片存在就显示图片
                avatar.setImageBitmap(BitmapFactory.decodeFile(filePath));
                //小头像
                avatarSmall.setImageBitmap(BitmapFactory.decodeFile(filePath));
            } else {

                //否则加载网络图片
                //中头像
                Picasso.get()
                        .load(ServerConfig.getAvatarMiddleUrl(imei))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatar);

                //小头像
                Picasso.get()
                        .load(ServerConfig.getAvatarMiddleUrl(imei))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatarSmall);
            }
        } catch (NullPointerException e) {
            // A NullPointerException, such as from avatar views not yet bound before
            // onViewCreated, is only printed and leaves the avatars unchanged.
            e.printStackTrace();
        }
    }


    private BaseMainActivity mainActivity;
    private DeviceModel deviceModel;

    private String deviceId;

    private TextView menuUpdateTextView;
    private ImageView watchUpdateSign;

    private ImageView titleSign;

    private TwoBtnDialog mTwoBtnDialog;
    private String[] wifiApps;
    private WeakHandler handler = new WeakHandler(msg -> false);

    private LinearLayout functionListLayout;
    private ImageView function_1;
    private ImageView function_2;
    private ImageView function_3;
    private ImageView function_4;

    private View function_layout_1;
    private View function_layout_2;
    private View function_layout_3;
    private View function_layout_4;

    private TextView babyName;
    private View babySmallOfflineState;
    private TextView deviceType;
    private TextView babyNameSmall;
    private ImageView avatar;
    private TextView editModeBtn;
    private ImageView avatarSmall;
    private View titleLayout;
    private View avatarLayout;
    private View avatarLayoutSmall;
    private ScrollView scrollView;
    private View maskView;

    private List<AlarmModel> alarmModels;

    private int userCount;

    private View babyOfflineState;

    private View popMenuLayout;

    private View menuSwitchItem;
    private View menuUpdateView;
    private View menuRealView;
    private View menuChargeView;
    private boolean clickOpenBt = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaiduStatUtils.onPageStart(mainActivity, "我的用户界面");

        view.findViewById(R.id.setting_btn).setOnClickListener(this);
        editModeBtn = view.findViewById(R.id.modify_function_btn);
        editModeBtn.setOnClickListener(this);

        view.findViewById(R.id.more_btn).setOnClickListener(this);

        view.findViewById(R.id.avatar).setOnClickListener(this);
        view.findViewById(R.id.avatar_small).setOnClickListener(this);

        view.findViewById(R.id.menu_barcode).setOnClickListener(this);
        menuUpdateView = view.findViewById(R.id.menu_update_watch);
        menuUpdateTextView = view.findViewById(R.id.menu_item_4_name);
        menuUpdateView.setOnClickListener(this);
        menuRealView = view.findViewById(R.id.menu_real_name);
        menuRealView.setOnClickListener(this);
        menuChargeView = view.findViewById(R.id.menu_charge);
        menuChargeView.setOnClickListener(this);
        view.findViewById(R.id.menu_add_watch).setOnClickListener(this);
        view.findViewById(R.id.menu_switch).setOnClickListener(this);
        popMenuLayout = view.findViewById(R.id.pop_menu_layout);
        menuSwitchItem = view.findViewById(R.id.menu_switch);


        watchUpdateSign = view.findViewById(R.id.watch_sign);
        titleSign = view.findViewById(R.id.watch_title_sign);

        function_1 = view.findViewById(R.id.function_1);
        function_2 = view.findViewById(R.id.function_2);
        function_3 = view.findViewById(R.id.function_3);
        function_4 = view.findViewById(R.id.function_4);

        function_layout_1 = view.findViewById(R.id.function_layout_1);
        function_layout_2 = view.findViewById(R.id.function_layout_2);
        function_layout_3 = view.findViewById(R.id.function_layout_3);
        function_layout_4 = view.findViewById(R.id.function_layout_4);

        function_1.setOnClickListener(this);
        function_2.setOnClickListener(this);
        function_3.setOnClickListener(this);
        function_4.setOnClickListener(this);

        babyName = view.findViewById(R.id.name);
        babyOfflineState = view.findViewById(R.id.offline_state);
        babySmallOfflineState = view.findViewById(R.id.small_offline_state);
        babyNameSmall = view.findViewById(R.id.name_small);
        deviceType = view.findViewById(R.id.type);
        avatar = view.findViewById(R.id.avatar);
        avatarSmall = view.findViewById(R.id.avatar_small);
        titleLayout = view.findViewById(R.id.title_layout);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        avatarLayoutSmall = view.findViewById(R.id.avatar_layout_small);
        maskView = view.findViewById(R.id.mask);
        functionListLayout = view.findViewById(R.id.function_list);
        scrollView = view.findViewById(R.id.scroll_view);

        //添加滚动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Worked values: scrollY 100 gives the title bar and small avatar alpha 0.5
                    // and the big avatar 0.5, and scrollY 200 gives 1 and 0. At 50 or below they
                    // are pinned to hidden and fully shown, so the first step past 50 (at 51)
                    // jumps to about 0.255.
                    if (scrollY > 50) {
                        titleLayout.setAlpha((float) MathUtils.div(scrollY, 200.0));
                        avatarLayoutSmall.setAlpha((float) MathUtils.div(scrollY, 200.0));
                        avatarLayout.setAlpha(1 - ((float) MathUtils.div(scrollY, 200.0)));
                    } else {
                        titleLayout.setAlpha(0);
                        avatarLayoutSmall.setAlpha(0);
                        avatarLayout.setAlpha(1f);
                    }


                }
            });
        }

        // Clock data is fetched only for devices that are neither W7-or-later nor XiaoXun.
        if (!(StringUtil.isW7OrMore(mainActivity.swApplication.getDeviceModel().deviceType) ||
                StringUtil.isXiaoXun(mainActivity.swApplication.getDeviceModel().deviceType))) {
            getClockData();
        }

        if (mainActivity.swApplication.getDeviceModel().deviceType.toLowerCase().equals("a2")) {
            getIccidState();
        } else {
            // Any non-a2 type resets the flag, so state from a previously shown a2 device is not
            // kept. The type check ignores case.
            isIccidCard = false;
        }

        updateBabyName(mainActivity.getDeviceModel().nickname);
        showAvatar(mainActivity.getDeviceId_2());

        setupNormalFunction(mainActivity.getDeviceModel().deviceType, true);

        CloudGalleryNetUtils.getCloudGalleryConfig(mainActivity, mainActivity.getDeviceModel().iMei, new CloudGalleryNetUtils.ResultListener<Config>() {
            @Override
            public void onSucceed(Config config) {
                // supportCloud is stored before the activity check, so the value is kept even when
                // the list is not rebuilt. A failure leaves it at its previous value, false by
                // default.
                supportCloud = config.showCloudAlbum;
                // The list is only rebuilt while the activity is still alive, because this
                // callback can arrive after it has finished.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                setupFunctionListView();
            }

            @Override
            public void onFail(String e, boolean isNetError) {

            }
        });
    }

    private void setupNormalFunction(String deviceType, boolean isNeedDefault) {


        int[] functions;

        // Branch order matters: a W7-or-later type counts as general only when it is neither a2
        // nor XiaoXun. Those two fall through to their own lists, and everything else uses the
        // mini watch list.
        if (StringUtil.isW7OrMore(deviceType) &&
                !deviceType.toLowerCase().equals("a2") &&
                !StringUtil.isXiaoXun(deviceType)) {
            functions = SPUtil.getNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);

        } else if (getDeviceType().equals("a2")) {
            functions = SPUtil.a2miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);
        } else if (StringUtil.isXiaoXun(getDeviceType())) {
            functions = SPUtil.xiaoxunWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);
        } else {
            functions = SPUtil.miniWatchGetNormalFunctionList(requireContext(), mainActivity.getDeviceModel(), isNeedDefault);
        }
        function_layout_1.setVisibility(View.VISIBLE);
        function_layout_2.setVisibility(View.VISIBLE);
        function_layout_3.setVisibility(View.VISIBLE);
        function_layout_4.setVisibility(View.VISIBLE);
        // Each slot holds a drawable resource id or -1. A -1 hides that slot's whole layout. All
        // four layouts are made visible first, so a slot hidden by an earlier call shows again
        // when it gets an id. The list must have at least four entries.
        if (functions[0] != -1) {
            function_1.setImageResource(functions[0]);
        } else {
            function_layout_1.setVisibility(View.GONE);
        }
        if (functions[1] != -1) {
            function_2.setImageResource(functions[1]);
        } else {
            function_layout_2.setVisibility(View.GONE);
        }
        if (functions[2] != -1) {
            function_3.setImageResource(functions[2]);
        } else {
            function_layout_3.setVisibility(View.GONE);
        }

        if (functions[3] != -1) {
            function_4.setImageResource(functions[3]);
        } else {
            function_layout_4.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // deviceId and userCount are read again on every resume instead of being kept from
        // onCreateView.
        deviceId = mainActivity.getDeviceId_2();
        userCount = ModelUtil.getBindDevUserCount(mainActivity.swApplication.getContactsList());
        setupFunctionListView();
        // The switch item needs at least two bound devices. With zero or one it is hidden.
        if (mainActivity.getBindDevModels().size() <= 1) {
            menuSwitchItem.setVisibility(View.GONE);
        } else {
            menuSwitchItem.setVisibility(View.VISIBLE);
        }

        // Menu rules: a2 hides update and shows real-name and charge. XiaoXun hides update. Every
        // other type shows update. Only a2 shows real-name and charge.
        if (getDeviceType().equals("a2")) {
            menuUpdateView.setVisibility(View.GONE);
            menuRealView.setVisibility(View.VISIBLE);
            menuChargeView.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isXiaoXun(getDeviceType())) {
                menuUpdateView.setVisibility(View.GONE);
            } else {
                menuUpdateView.setVisibility(View.VISIBLE);
            }

            menuRealView.setVisibility(View.GONE);
            menuChargeView.setVisibility(View.GONE);
        }

    }

}
