package com.dralatro.swipebacklayout.lib.app;

import com.dralatro.swipebacklayout.lib.SwipeBackLayout;

/**
 * SwipeBackActivity base class
 */
public interface SwipeBackActivityBase {

	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */

	SwipeBackLayout getSwipeBackLayout();

	/**
	 * 设置左划关闭，滑动
	 */
	void setSwipeBackEnable(boolean enable);

	/**
	 * 滑动到最后关闭Activity或者Fragment
	 */
	void scrollToFinishActivity();

}
