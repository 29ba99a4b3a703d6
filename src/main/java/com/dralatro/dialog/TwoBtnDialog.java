/*
 * Builds a MyBaseDialog with confirm and cancel buttons, storing the callback in the inherited
 * mMyDialogCallback and routing both clicks to the inherited onClick; the shorter constructors
 * default the layout and theme.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.View;

import com.dralatro.smartwatch.R;

/**
 * 模板对话框，两个按钮（取消和确定）
 */
public class TwoBtnDialog extends MyBaseDialog{

	private static final String TAG = "TwoBtnDialog";
	
	public TwoBtnDialog(Context context,MyDialogCallback callback) {
		this(context, R.layout.widget_dialog_twobtn, R.style.mdialog,callback);
	}
	
	public TwoBtnDialog(Context context,int layoutId,MyDialogCallback callback) {
		this(context, layoutId, R.style.mdialog,callback);
	}
	
	public TwoBtnDialog(Context context, int layoutId, int styleId,MyDialogCallback callback){
		super(context, layoutId,styleId);
		init(callback);
	}
	
	/**
	 * A custom layoutId must contain dialog_btn_sure and dialog_btn_cancel, or findViewById
	 * returns null and construction throws.
	 */
	private void init(MyDialogCallback callback){
		mMyDialogCallback = callback;
        findViewById(R.id.dialog_btn_sure).setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
	}
	
	/**
	 * Requires dialog_divider in the layout.
	 */
	public void hideDivider(){
		findViewById(R.id.dialog_divider).setVisibility(View.GONE);
	}
}
