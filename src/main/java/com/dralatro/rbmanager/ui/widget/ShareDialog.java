/*
 * Share picker shown as a dimmed, cancellable, full-width sheet at the bottom of the screen. It
 * inflates the share menu resource into a throwaway MenuBuilder only to read each item's icon and
 * title, then shows them in a four-column grid. A tap passes the item's position to the listener,
 * if one is set, and dismisses the dialog. The listener is kept only in a field, not in arguments
 * or saved state, so a dialog recreated through the default constructor has none and a tap just
 * dismisses it.
 */
package com.dralatro.rbmanager.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.dralatro.rbmanager.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AbsBaseCircleDialog {

    /**
     * 调用方为了接收分享点击事件而设置的回调
     */
    private ShareDilaogListener myListener = null;

    /**
     * The listener may be null; taps then only dismiss.
     */
    public static ShareDialog newInstance(ShareDilaogListener listener) {
        ShareDialog dialog = new ShareDialog();
        dialog.setShareDilaogListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.share_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //对外部属性进行修改(需在onActivityCreated调用后)
        setDimEnabled(true);
        setGravity(Gravity.BOTTOM);
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        setWidth(1f);
        setMaxHeight(0.8f);
        setRadius(0);
        setY(0);
        setAnimations(R.style.dialogWindowAnim);

        // init needs getView, which exists only after createView, so the grid is built here rather
        // than in onCreate.
        init(getView());
    }

    //横竖屏切换监听
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //获取Activity窗口大小
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        //获取窗口参数属性
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //设置对话框宽度为手机屏幕宽度
        params.width = display.getWidth();
        //把属性设置到对话框
        getDialog().getWindow().setAttributes(params);
    }


    /**
     * The menu is only a data source. Grid positions follow the item order in menu_share_grid, and
     * that position is what the listener gets, so reordering the menu changes what each index
     * means.
     */
    private void init(View contentView) {
        MenuInflater menuInflater = new SupportMenuInflater(getActivity());
        MenuBuilder menuBuilder = new MenuBuilder(getActivity());
        menuInflater.inflate(R.menu.menu_share_grid, menuBuilder);
        List<Item> shareList = new ArrayList<>();
        for (int i = 0; i < menuBuilder.size(); i++) {
            MenuItem menuItem = menuBuilder.getItem(i);
            Item item = new Item();
            item.icon = menuItem.getIcon();
            item.title = menuItem.getTitle().toString();
            shareList.add(item);
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        ShareAdapter adapter = new ShareAdapter(shareList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The dialog closes whether or not a listener is set. Allowing state loss lets it
                // close even after the host has saved its state.
                if(myListener != null){
                    myListener.onClick(position);
                }
                dismissAllowingStateLoss();
            }
        });

        // Four items per row, filled left to right in menu order.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    public void setShareDilaogListener(ShareDilaogListener listener){
        this.myListener = listener;
    }


    /**
     * Receives the tapped item's zero-based position in menu order.
     */
    public interface ShareDilaogListener{
        void onClick(int pos);
    }


    /**
     * Holds one menu entry's icon and title.
     */
    public static class Item {
        public Drawable icon;
        public String title;
    }

    public class ShareAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        public ShareAdapter(List<Item> data) {
            super(R.layout.list_item_share_dialog_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            TextView textView = helper.getView(R.id.text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setText(item.title);
            textView.setTextColor(Color.BLACK);
            textView.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.share_dialog_item_textview_drawablepadding));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            textView.setGravity(Gravity.CENTER);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs set to true, this gives the resource id of the theme's
            // selectableItemBackground, which is then set as the cell's background.
            helper.itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            textView.setBackgroundResource(typedValue.resourceId);
            textView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.share_dialog_item_textview_padding_top), 0, (int) mContext.getResources().getDimension(R.dimen.share_dialog_item_textview_padding_bottom));
        }

    }

}
