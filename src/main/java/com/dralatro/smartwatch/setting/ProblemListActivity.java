/*
 * Leads the user to a per-brand HTML settings guide shown in SoftConfuseActivity. When the "type"
 * extra matches a brand key, the activity opens that guide directly and closes itself. Otherwise
 * it stays on a list of all guides for the user to choose from. problemNames and problemUrls are
 * parallel arrays, indexed by the *_INDEX constants, and both the redirect switch and the list
 * adapter read them. A separate button calls PermissionUtils.openAutoStartPermissionActivity.
 */
package com.dralatro.smartwatch.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.PermissionUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProblemListActivity extends SwipeBackAppCompatActivity {

    private ProblemAdapter adapter;
    @ViewInject(R.id.problem_list)
    private RecyclerView mProblemList;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    /**
     * These are indices into both problemNames and problemUrls, so each constant has to match the
     * position of its entry in both arrays.
     */
    private final int HUAWEI_INDEX = 0;
    private final int OPPO_INDEX = 1;
    private final int VIVO_INDEX = 2;
    private final int XIAOMI_INDEX = 3;
    private final int HONGMI_INDEX = 4;
    private final int MEIZU_INDEX = 5;
    private final int CHUIZI_INDEX = 6;
    private final int LESHI_INDEX = 7;
    private final int SANXING_INDEX = 8;
    private final int YIJIA_INDEX = 9;
    private final int LG_INDEX = 10;
    private final int OTHER_INDEX = 11;

    /**
     * These are the row labels, which are also passed on as the guide's title. Entry i pairs with
     * problemUrls[i], so the two arrays must keep the same length and order. The adapter takes its
     * row count from this array.
     */
    private String[] problemNames = new String[] {"1、华为手机设置引导",
                                                "2、oppo手机设置引导",
                                                "3、vivo手机设置引导",
                                                "4、小米手机设置引导",
                                                "5、红米手机设置引导",
                                                "6、魅族手机设置引导",
                                                "7、锤子手机设置引导",
                                                "8、乐视手机设置引导",
                                                "9、三星手机设置引导",
                                                "10、一加手机设置引导",
                                                "11、LG手机设置引导",
                                                "12、其他手机设置引导"};
    /**
     * Each entry is passed to SoftConfuseActivity as the "load_type" extra, either from the brand
     * switch or from a tapped row.
     */
    private String[] problemUrls = new String[] {"file:///android_asset/app_soft_problem/huawei/huawei.html",
                                                "file:///android_asset/app_soft_problem/oppo/oppo.html",
                                                "file:///android_asset/app_soft_problem/vivo/vivo.html",
                                                "file:///android_asset/app_soft_problem/xiaomi/xiaomi.html",
                                                "file:///android_asset/app_soft_problem/hongmi/hongmi.html",
                                                "file:///android_asset/app_soft_problem/meizu/meizu.html",
                                                "file:///android_asset/app_soft_problem/chuizi/chuizi.html",
                                                "file:///android_asset/app_soft_problem/leshi/leshi.html",
                                                "file:///android_asset/app_soft_problem/sanxing/sanxing.html",
                                                "file:///android_asset/app_soft_problem/oneplus/oneplus.html",
                                                "file:///android_asset/app_soft_problem/LG/LG.html",
                                                "file:///android_asset/app_soft_problem/oneplus/oneplus.html"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        // Injection must run before titleView and mProblemList are used just below.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.settingNoMsgNotify);

        setImmerseLayout(findViewById(R.id.soft_layout));
        adapter = new ProblemAdapter();
        mProblemList.setLayoutManager(new LinearLayoutManager(ProblemListActivity.this));
        mProblemList.setAdapter(adapter);

        findViewById(R.id.title_left_btn).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.go_to_btn).setOnClickListener(v -> {
            PermissionUtils.openAutoStartPermissionActivity(this);
        });

        // This runs after the list is fully built. On a brand match the activity finishes at once,
        // so the list is only seen when the type is absent or unmatched.
        String type = getIntent().getStringExtra("type");
        startActivityByDeviceType(type);
    }

    /**
     * Only the brands in the switch redirect. Any other value, including brands that have list
     * rows but no case here, leaves matched false and keeps the list on screen. "honor" shares the
     * huawei guide.
     */
    private void startActivityByDeviceType(String type) {
        // Only a matched case launches the intent, so building it up front has no effect when
        // nothing matches.
        boolean matched = false;
        Intent intent = new Intent(this, SoftConfuseActivity.class);
        // This is a default title. Every matched case writes the same "title" key again with its
        // row label, and the later putExtra replaces this value.
        intent.putExtra("title", getString(R.string.settingNoMsgNotify));
        // A null type becomes the empty string, because switching on a null String throws
        // NullPointerException, and the empty string matches no case. Keys are compared exactly,
        // so a key that differs only in letter case does not match.
        switch (type == null ? "" : type) {
            // Example: the second key here falls through to the first, so both use index 0, giving
            // load_type problemUrls[0] and title problemNames[0].
            case "huawei":
            case "honor":
                matched = true;
                intent.putExtra("load_type", problemUrls[HUAWEI_INDEX]);
                intent.putExtra("title", problemNames[HUAWEI_INDEX]);
                break;
            case "oppo":
                matched = true;
                intent.putExtra("load_type", problemUrls[OPPO_INDEX]);
                intent.putExtra("title", problemNames[OPPO_INDEX]);
                break;
            case "vivo":
                matched = true;
                intent.putExtra("load_type", problemUrls[VIVO_INDEX]);
                intent.putExtra("title", problemNames[VIVO_INDEX]);
                break;
            case "xiaomi":
                matched = true;
                intent.putExtra("load_type", problemUrls[XIAOMI_INDEX]);
                intent.putExtra("title", problemNames[XIAOMI_INDEX]);
                break;
            case "meizu":
                matched = true;
                intent.putExtra("load_type", problemUrls[MEIZU_INDEX]);
                intent.putExtra("title", problemNames[MEIZU_INDEX]);
                break;
            case "letv":
                matched = true;
                intent.putExtra("load_type", problemUrls[LESHI_INDEX]);
                intent.putExtra("title", problemNames[LESHI_INDEX]);
                break;
            case "samsung":
                matched = true;
                intent.putExtra("load_type", problemUrls[SANXING_INDEX]);
                intent.putExtra("title", problemNames[SANXING_INDEX]);
                break;
            case "oneplus":
                matched = true;
                intent.putExtra("load_type", problemUrls[YIJIA_INDEX]);
                intent.putExtra("title", problemNames[YIJIA_INDEX]);
                break;
            case "lg":
                matched = true;
                intent.putExtra("load_type", problemUrls[LG_INDEX]);
                intent.putExtra("title", problemNames[LG_INDEX]);
                break;
        }
        // Calling finish() after startActivity drops this list from the back stack, so pressing
        // back from the guide returns to the screen that opened this activity.
        if(matched) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * The adapter shows one header row at position 0, followed by one row per entry of
     * problemNames. It reads the outer activity's arrays directly.
     */
    class ProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One listener is shared by all item rows. The index comes from the view tag set in
         * onBindViewHolder, not from the adapter position. As in the switch, the second "title"
         * put replaces the first.
         */
        View.OnClickListener listener = v -> {
            int position = (int) v.getTag();
            Intent intent = new Intent(ProblemListActivity.this, SoftConfuseActivity.class);
            intent.putExtra("title", getString(R.string.settingNoMsgNotify));
            intent.putExtra("load_type", problemUrls[position]);
            intent.putExtra("title", problemNames[position]);
            startActivity(intent);
        };

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType: 0 means the header, and anything else is an
            // item row.
            if (viewType == 0) {
                return new TitleViewHolder(LayoutInflater.from(ProblemListActivity.this).inflate(R.layout.item_problem_title, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(ProblemListActivity.this).inflate(R.layout.item_problem, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header holders are skipped because they have nothing to bind.
            if (holder instanceof ViewHolder) {
                // position 0 is the title row, so items are shifted by one
                ((ViewHolder) holder).name.setText(problemNames[position - 1]);
                // The tag stores the array index, not the adapter position. For example, adapter
                // position 3 gets tag 2, and tapping it opens problemUrls[2] with title
                // problemNames[2].
                holder.itemView.setTag(position - 1);
                holder.itemView.setOnClickListener(listener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first position is the header, which matches the +1 in getItemCount.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the header row. With 12 names the list shows 13 rows, and positions 1 to
            // 12 map to indices 0 to 11.
            return problemNames.length + 1;
        }

        /**
         * This holder is for the header row layout, which has no fields to bind.
         */
        class TitleViewHolder extends RecyclerView.ViewHolder {

            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The label view is looked up once here and reused each time the holder is
                // rebound.
                name =  itemView.findViewById(R.id.content);
            }
        }
    }
}
