/*
 * Binds repair log entries, each showing a title and date plus at most the sections its log status
 * calls for. Every bind first hides the price, outbound-route and return-route sections, then
 * reopens the one that matches the status. Status 300 with come-express type 1 shows the outbound
 * route, 800 shows the return route with a received button, and 500 shows two price lines with a
 * pay button. Button taps reach the host through the adapter's child-click callback.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.RepairLogItem;

public class LogRvAdapter extends BaseQuickAdapter<RepairLogItem, BaseViewHolder> {
    private int mStatus;

    public LogRvAdapter() {
        super(R.layout.list_item_repair_log);
    }

    /**
     * Stores the value and redraws every row through notifyDataSetChanged.
     */
    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairLogItem item) {

        // Registers all five buttons on every row, including those inside sections that stay
        // hidden for this item.
        helper.addOnClickListener(R.id.btn_price, R.id.btn_baogao, R.id.btn_exp_route, R.id.btn_go_route, R.id.btn_received);

        helper.setText(R.id.log_title, item.getLogBean().getTitle());
        helper.setText(R.id.repair_date, item.getLogBean().getDate());

        LinearLayout price_layout = helper.getView(R.id.price_layout);
        LinearLayout exp_route_layout = helper.getView(R.id.exp_route_layout);
        LinearLayout go_route_layout = helper.getView(R.id.go_route_layout);

        // Resets all three sections before the status checks, because views are recycled; without
        // this a row could keep a section shown for an earlier item.
        price_layout.setVisibility(View.GONE);
        exp_route_layout.setVisibility(View.GONE);
        go_route_layout.setVisibility(View.GONE);

        if (item.getComeExpType() == 1 && item.getLogBean().getLog_status() == 300) {
            exp_route_layout.setVisibility(View.VISIBLE);
        }

        if (item.getLogBean().getLog_status() == 800) {
            go_route_layout.setVisibility(View.VISIBLE);
            TextView btn_received = (TextView) helper.getView(R.id.btn_received);

            // An unreceived item gets an enabled button with the not-received text, and a received
            // item gets a disabled button, so it can be pressed only once.
            if (!item.getReceived()) {
                btn_received.setEnabled(true);
                btn_received.setText(R.string.repair_detail_btn_received_not_text);
            } else {
                btn_received.setEnabled(false);
                btn_received.setText(R.string.repair_detail_btn_received_text);
            }
        }


        if (item.getLogBean().getLog_status() == 500) {
            price_layout.setVisibility(View.VISIBLE);

            // The first price line is a string resource filled with getAmount() through
            // String.format.
            String string = exp_route_layout.getResources().getString(R.string.repair_detail_price_one_text);
            String price_one_text = String.format(string, item.getAmount());
            helper.setText(R.id.price_one, price_one_text);

            TextView btn_price = (TextView) helper.getView(R.id.btn_price);

            // The payment state picks both the button (enabled and unpaid, or disabled and paid)
            // and which template the second price line uses. That template is then filled with
            // getPayAmount().
            if (!item.getIsPayed()) {
                btn_price.setEnabled(true);
                btn_price.setText(R.string.repair_detail_btn_price_not_pay_text);
                string = exp_route_layout.getResources().getString(R.string.repair_detail_price_two_text);
            } else {
                btn_price.setEnabled(false);
                btn_price.setText(R.string.repair_detail_btn_price_have_pay_text);
                string = exp_route_layout.getResources().getString(R.string.repair_detail_price_two_payed_text);
            }
            String price_two_text = String.format(string, item.getPayAmount());

            helper.setText(R.id.price_two, price_two_text);
        }
    }
}
