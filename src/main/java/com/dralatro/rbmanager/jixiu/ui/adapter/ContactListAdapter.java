/*
 * Renders one contact row per item: it highlights the row whose id matches the id given at
 * construction, fills in the name, phone and a joined address, shows or hides a default tag, and
 * registers child click targets. Only the constructor sets the selected id, so it stays fixed for
 * the adapter's lifetime. The host receives taps on the row content and on the edit and delete
 * buttons through the adapter's child-click callback.
 */
package com.dralatro.rbmanager.jixiu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.ContactListItem;
import com.dralatro.rbmanager.util.UIUtils;

import java.util.ArrayList;

public class ContactListAdapter extends BaseQuickAdapter<ContactListItem, BaseViewHolder> {
    /**
     * Compared with each item's getId(); a matching row gets the selected text color on all three
     * text views.
     */
    private int mSelectContactId;

    public ContactListAdapter(ArrayList<ContactListItem> logListItems, int selectContactId) {
        super(R.layout.list_item_contact_list, logListItems);
        mSelectContactId = selectContactId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactListItem item) {

        // Both branches set all three colors, so a recycled row never keeps the highlight of the
        // row it showed before.
        if (item.getId() == mSelectContactId) {
            helper.setTextColor(R.id.user_name, UIUtils.getColor(R.color.contact_list_select_item_textcolor));
            helper.setTextColor(R.id.user_phone, UIUtils.getColor(R.color.contact_list_select_item_textcolor));
            helper.setTextColor(R.id.address, UIUtils.getColor(R.color.contact_list_select_item_textcolor));
        } else {
            helper.setTextColor(R.id.user_name, UIUtils.getColor(R.color.contact_list_item_name_textcolor));
            helper.setTextColor(R.id.user_phone, UIUtils.getColor(R.color.contact_list_item_phone_textcolor));
            helper.setTextColor(R.id.address, UIUtils.getColor(R.color.contact_list_item_address_textcolor));
        }


        helper.setText(R.id.user_name, item.getName());
        helper.setText(R.id.user_phone, item.getPhone());

        // Parts are joined with single spaces. For example, province A, city B, district C and
        // street D give "A B C D".
        String address = "";
        address += item.getProvince_name();
        address += " " + item.getCity_name();
        address += " " + item.getDistrict_name() + " ";

        address += item.getAddress();

        helper.setText(R.id.address, address);
        TextView mDefautText = helper.getView(R.id.defaut_text);
        // A value of 0 hides the default tag and a value of 1 shows it.
        if (item.getDefault_contact() == 0) {
            mDefautText.setVisibility(View.GONE);
        } else if (item.getDefault_contact() == 1) {
            mDefautText.setVisibility(View.VISIBLE);
        }

        // These three child views report taps through the adapter's child-click callback rather
        // than the row click.
        helper.addOnClickListener(R.id.content, R.id.btn_edit, R.id.btn_delete);
    }
}
