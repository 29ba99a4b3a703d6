/*
 * Detects the soft keyboard by adding a zero-width, full-height, transparent window that takes no
 * touches or focus, then watching its height change. When the height changes by more than a 200dp
 * threshold, onSizeChanged reports a shrink as the keyboard showing and a growth as it hiding, and
 * passes the pixel difference to the listener. The window is added in the constructor and stays
 * until removeFkm is called. If adding it fails, the exception is only printed and no size
 * callbacks arrive.
 */
package com.dralatro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dralatro.util.MyLog;

public class FloatKeyboardMonitor extends View{

	private static final String TAG = "float.KeyboardMonitor";
	private static final boolean DEBUG = false;

	private Context mContext;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private int screenHeight = 0;
	private int softKeyboardHeight = 0;

	public MyInputMethodListener myInputMethodListener;

	private int oldOrientation = 0;

	public interface MyInputMethodListener {
		void inputMethodHide(int inputMethodHeight);
		void inputMethodShow(int inputMethodHeight);
	}


	@SuppressLint("ClickableViewAccessibility")
	public FloatKeyboardMonitor(Context context, MyInputMethodListener myInputMethodListener) {
		super(context);

		mContext = context;
		windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		layoutParams = new WindowManager.LayoutParams();

		// Zero width keeps the window invisible, while MATCH_PARENT height lets it follow the
		// space left above the keyboard.
		layoutParams.width = 0;
		layoutParams.x = 0;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		try {
			// Any failure here is caught, so construction still completes and the listener is
			// still set.
			windowManager.addView(this, layoutParams);
			MyLog.i("------------addView");
		} catch (Exception e) {
			e.printStackTrace();
		}

		setScreenHeight(context);
		setSoftKeyboardHeight(context);
		setMyInputMethodListener(myInputMethodListener);
		boolean hasNaviBar = checkDeviceHasNavigationBar(context);
		MyLog.i("------------hasNaviBar = " + hasNaviBar + "------height = " +
				getNavigationBarHeight(context));
	}

	public void removeFkm(){
		try {
			windowManager.removeViewImmediate(this);
			MyLog.i("------------removeFkm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取屏幕高度
	 */
	private void setScreenHeight(Context activity) {
		screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 设置键盘高度最小值
	 */
	private void setSoftKeyboardHeight(Context activity) {
		// Converts 200dp to pixels with rounding: at density 3.0 this is (int)(600 + 0.5) = 600
		// px.
		softKeyboardHeight = (int) (200 * activity.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 通过api判断当前设备是否有虚拟导航栏
	 *
	 * @return true 有
	 */
	@SuppressLint("ObsoleteSdkInt")
	public static boolean checkDeviceHasNavigationBar(Context activity) {
		// 通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
		boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

		// Reports a navigation bar only when the device has neither a permanent menu key nor a
		// hardware back key.
		return !hasMenuKey && !hasBackKey;
	}

	public static int getNavigationBarHeight(Context activity) {
		Resources resources = activity.getResources();
		// If the framework has no such dimen, getIdentifier returns 0 and getDimensionPixelSize
		// throws Resources.NotFoundException.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		return height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		MyLog.i("screenHeight=" + screenHeight + ";w=" + w + ";h=" + h + ";oldw=" + oldW + ";oldh=" + oldH + "--KeyboardMinH = " + softKeyboardHeight);
		// With a 600 px threshold, a drop from 2000 to 1100 is 900 px and calls
		// inputMethodShow(900), while a 300 px change is ignored. The first layout has oldH 0, so
		// it counts as a growth of the full height and calls inputMethodHide.
		int inputMethodHeight = Math.abs(h - oldH);
		if (Math.abs(h - oldH) > softKeyboardHeight) {
			inputMethodHeight = Math.abs(h - oldH);
			MyLog.i("----------------inputMethodHeight = " + inputMethodHeight);
			if (h >= oldH) {
				// 键盘隐藏
				if (myInputMethodListener != null) {
					myInputMethodListener.inputMethodHide(inputMethodHeight);
				}
			} else {
				// 键盘显示
				if (myInputMethodListener != null) {
					myInputMethodListener.inputMethodShow(inputMethodHeight);
				}
			}
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// oldOrientation starts at 0, so the first configuration change always refreshes
		// screenHeight; after that, only an orientation change does.
		if(oldOrientation != newConfig.orientation){
			setScreenHeight(getContext());
			oldOrientation = newConfig.orientation;
		}
	}

	public void setMyInputMethodListener(MyInputMethodListener myInputMethodListener) {
		this.myInputMethodListener = myInputMethodListener;
	}
}
