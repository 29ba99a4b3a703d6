package com.dralatro.rbmanager.jixiu.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.dralatro.rbmanager.R;

/**
 * Shows what an order costs and lets the user pay it by WeChat (pay type 0) or Alipay (1). The
 * listener lives only in the field, the amounts also in the arguments.
 */
public class PayChoiceDialog extends AbsBaseCircleDialog {
    private ReportListener myListener;
    private double mAmount;
    private double mPayAmount;

    public static PayChoiceDialog newInstance(ReportListener listener, double amount, double payAmount) {
        PayChoiceDialog dialog = new PayChoiceDialog();
        dialog.myListener = listener;
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", amount);
        bundle.putDouble("pay_amount", payAmount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAmount = getArguments().getDouble("amount");
        mPayAmount = getArguments().getDouble("pay_amount");
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pay_choice_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDimEnabled(true);
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        View view = getView();
        TextView amount = view.findViewById(R.id.amount_text);
        amount.setText(String.format("维修费用 %.2f 元，应付 %.2f 元", mAmount, mPayAmount));
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_wxpay).setOnClickListener(v -> pay(0));
        view.findViewById(R.id.btn_alipay).setOnClickListener(v -> pay(1));
    }

    private void pay(int payType) {
        dismissAllowingStateLoss();
        if (myListener != null) {
            myListener.onClickBtnPay(payType);
        }
    }

    public interface ReportListener {
        void onClickBtnPay(int payType);
    }
}
