/*
 * Top bar for the player, holding back and share text views that are looked up from its layout and
 * exposed through getters for click handling. Unlike the end view, it stays visible after
 * initialisation.
 */
package com.dralatro.rbmanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.rbmanager.R;

public class PlayerTopView extends PlayerViewBase {

    private TextView mBackView;
    private TextView mBtnShare;

    public PlayerTopView(Context context) {
        super(context);
    }

    public PlayerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.player_top_view_layout;
    }

    @Override
    protected void initViews() {
        // These ids match the end view's, but each lookup searches only this view's own layout.
        mBackView = findViewById(R.id.ali_player_back);
        mBtnShare = findViewById(R.id.btn_share);
    }

    public TextView getBackView() {
        return mBackView;
    }

    public TextView getBtnShare() {
        return mBtnShare;
    }

}
