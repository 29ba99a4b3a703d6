/*
 * Dialog that lists report lines next to fixed labels and offers close and pay buttons. The
 * factory puts the line strings and the paid flag into the fragment arguments. onCreate reads them
 * from the saved state after recreation, or from the arguments otherwise, and onSaveInstanceState
 * writes them back under the same keys. Once the activity exists, the pay button's text is set
 * from the paid flag and the list is built. A pay tap dismisses the dialog and calls the listener
 * only when the button shows the not-paid text.
 */
package com.dralatro.rbmanager.jixiu.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.ui.adapter.ReportAdapter;
import com.dralatro.rbmanager.util.UIUtils;

import java.util.ArrayList;

public class ReportDialog extends AbsBaseCircleDialog {
    /**
     * Key for the report line strings in both the arguments and the saved state. The paid flag
     * uses the literal key "isPayed" in both places.
     */
    private static final String SAVED_PARAMS = "progress_text";
    /**
     * Set by the factory but not kept across recreation, which is why onCreate looks for a
     * listener host.
     */
    private ReportListener myListener = null;
    private RecyclerView mRecyclerView;
    private ReportAdapter mReportAdapter;
    private ArrayList<ItemBean> itemBeanArrayList;
    private ArrayList<String> stringArrayList;
    private boolean isPayed;

    /**
     * The listener is stored on the instance rather than in the bundle, because a listener cannot
     * be put in the arguments.
     */
    public static ReportDialog newInstance(ArrayList<String> stringArrayList, ReportListener listener, boolean isPayed) {
        ReportDialog dialog = new ReportDialog();
        dialog.setReportListener(listener);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SAVED_PARAMS, stringArrayList);
        bundle.putBoolean("isPayed", isPayed);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sources use the same keys, so after a rotation the values come from the saved state
        // exactly as onSaveInstanceState wrote them.
        if (savedInstanceState != null) {
            stringArrayList = savedInstanceState.getStringArrayList(SAVED_PARAMS);
            isPayed = savedInstanceState.getBoolean("isPayed");
        } else {
            stringArrayList = getArguments().getStringArrayList(SAVED_PARAMS);
            isPayed = getArguments().getBoolean("isPayed");
        }
        // After recreation the field is empty, so the host is used when it is a ReportListener.
        if (myListener == null) {
            // The parent fragment is checked before the activity, so a fragment host wins when
            // both implement the interface.
            if (getParentFragment() instanceof ReportListener) {
                myListener = (ReportListener) getParentFragment();
            } else if (getActivity() instanceof ReportListener) {
                myListener = (ReportListener) getActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(SAVED_PARAMS, stringArrayList);
        outState.putBoolean("isPayed", isPayed);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.report_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dim is on and the dialog is centred; per these setters the back key cancels it but a
        // touch outside does not.
        setDimEnabled(true);
        setGravity(Gravity.CENTER);
        setCanceledBack(true);
        setCanceledOnTouchOutside(false);

        View view = getView();
        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the close tap work even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });

        TextView btn_pay = (TextView) view.findViewById(R.id.btn_pay);
        // The label reflects the paid flag; the click handler below relies on this text to decide
        // whether to notify.
        if (isPayed) {
            btn_pay.setText(R.string.repair_detail_btn_price_have_pay_text);
        } else {
            btn_pay.setText(R.string.repair_detail_btn_price_not_pay_text);
        }

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses on every tap, but the listener runs only when the label
                // equals the not-paid string. A paid report just closes, and a null listener is
                // skipped.
                dismissAllowingStateLoss();
                if (btn_pay.getText().equals(UIUtils.getString(R.string.repair_detail_btn_price_not_pay_text))) {
                    if (myListener != null) {
                        myListener.onClickBtnPay();
                    }
                }
            }
        });

        // Run here because it needs the inflated view and the list restored in onCreate.
        initLogRV(view);
    }


    private void initLogRV(View view) {

        // Seven labels, matched by position to the first seven report strings.
        String[] titles = new String[]{
                "保修状态：",
                "受损状态：",
                "维修方式：",
                "更换的配件：",
                "配件价格：",
                "快递费用：",
                "备注：",
        };

        if (itemBeanArrayList == null) {
            itemBeanArrayList = new ArrayList<>();
        }
        // The list is cleared before refilling, so building it again does not duplicate rows.
        itemBeanArrayList.clear();
        for (int i = 0; i < stringArrayList.size(); i++) {
            String string = stringArrayList.get(i);
            String title = "";
            // Only indices 0 to 6 have a label; with nine strings, for example, rows 7 and 8 get
            // an empty title.
            if (i <= 6) {
                title = titles[i];
            }
            ItemBean itemBean = new ItemBean();
            itemBean.title = title;
            itemBean.content = string;
            itemBeanArrayList.add(itemBean);
        }

        mRecyclerView = view.findViewById(R.id.recyclerview);
        // A new adapter is created over the rebuilt list each time this runs.
        mReportAdapter = new ReportAdapter(itemBeanArrayList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mReportAdapter);
    }

    /**
     * Overrides any listener, but only for this instance; after recreation onCreate chooses one
     * again.
     */
    public void setReportListener(ReportListener listener) {
        myListener = listener;
    }

    public interface ReportListener {
        void onClickBtnPay();
    }

    /**
     * A non-static inner class, so each bean holds a reference to its dialog. ReportAdapter reads
     * the two public fields.
     */
    public class ItemBean {
        public String title;
        public String content;
    }
}
