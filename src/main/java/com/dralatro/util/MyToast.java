/*
 * Shows toasts with a custom layout through one shared Toast and one shared view. The public
 * methods choose short or long duration and text or a string resource, then call a showToast
 * overload. showToast inflates toast_layout once from the application context and caches the view
 * and its text view. show creates the Toast on first use and updates its view, duration and
 * position before showing it. Short toasts are posted to the UI thread when given an Activity,
 * while long toasts run on the calling thread.
 */
package com.dralatro.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.litepal.R;

/**
 * 自定义toast
 */
public class MyToast {

	/**
	 * These three statics last for the whole process and are reused by every call, so a new
	 * message replaces the text of a toast still on screen.
	 */
	private static TextView textView;
	private static Toast mCustomToast;
	private static View mToastView;

	public static void showShortToast(final Context context, final String message, final ViewGroup root){
		// runOnUiThread lets a background thread call this method when it passes an Activity; any
		// other context runs showToast on the caller's thread.
		if (context instanceof Activity){
			((Activity) context).runOnUiThread(() -> showToast(context, message, false, root));
		}else {
			showToast(context, message, false, root);
		}
	}

	public static void showShortToast(final Context context, final String message){
		if (context instanceof Activity){
			((Activity) context).runOnUiThread(() -> showToast(context, message, false, null));
		}else {
			showToast(context, message, false, null);
		}
	}

	public static void showShortToast(final Context context, final int resId, final ViewGroup root){
		if (context instanceof Activity){
			((Activity) context).runOnUiThread(() -> showToast(context, resId, false, root));
		}else {
			showToast(context, resId, false, root);
		}
	}
	public static void showShortToast(final Context context, final int resId){
		if (context instanceof Activity){
			((Activity) context).runOnUiThread(() -> showToast(context, resId, false, null));
		}else {
			showToast(context, resId, false, null);
		}
	}

	public static void showLongToast(final Context context, final String message, final ViewGroup root){
		// No thread switch happens here. On a thread without a Looper, the first Toast creation in
		// show fails, and showToast logs the exception.
		showToast(context, message, true, root);
	}

	public static void showLongToast(final Context context, final String message){
		showToast(context, message, true, null);
	}

	public static void showLongToast(final Context context, final int resId, final ViewGroup root){
		showToast(context, resId, true, root);
	}

	private static void showToast(Context context, CharSequence message, boolean isLong, ViewGroup root){
		try {
			if (mToastView == null || textView == null) {

				// The view is inflated only once. root supplies layout parameters but is not
				// attached to, and later calls ignore a different root.
				mToastView = LayoutInflater.from(context.getApplicationContext()).inflate(com.dralatro.smartwatch.R.layout.toast_layout, root, false);
				textView = (TextView) mToastView.findViewById(R.id.text);
			}
			textView.setText(message);
			show(context, isLong, root);
		}catch (Exception e){
			Log.e("MyToast", e.getMessage());
			e.printStackTrace();
		}
	}

	private static void showToast(Context context, int resId, boolean isLong, ViewGroup root){
		try {
			if (mToastView == null || textView == null) {

				mToastView = LayoutInflater.from(context.getApplicationContext()).inflate(com.dralatro.smartwatch.R.layout.toast_layout, root, false);
				textView = (TextView) mToastView.findViewById(R.id.text);
			}
			textView.setText(resId);
			show(context, isLong, root);
		}catch (Exception e){
			Log.e("MyToast", e.getMessage());
			e.printStackTrace();
		}
	}

	private MyToast() {

	}

	private static void show(Context context, boolean isLong, ViewGroup root) {
		if (mCustomToast == null){
			// Created once from the application context; setView below replaces its empty default
			// text.
			mCustomToast = Toast.makeText(context.getApplicationContext(),"",Toast.LENGTH_SHORT);
		}
		//设置toast 的位置
		mCustomToast.setGravity(Gravity.BOTTOM, 0, 200);
		mCustomToast.setView(mToastView);
		mCustomToast.setDuration(isLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
		mCustomToast.show();
	}
}
