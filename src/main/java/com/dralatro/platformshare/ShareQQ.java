/*
 * Shares the payload held by a DeviceTdcActivity to QQ through the Tencent SDK. share creates the
 * SDK instance, shareToQQ builds a parameter Bundle from the activity's shareType, title,
 * describe, picPath and webUrl, doShareToQQ hands it to QQShare, and then the activity is closed.
 * A separate login route starts SDK authorization when there is no valid session. On completion of
 * that route, initOpenidAndToken stores the token and openid, shares, and exits. The constructor's
 * context must be a DeviceTdcActivity, because the constructor, the SDK calls and exitActivity all
 * cast it.
 */
package com.dralatro.platformshare;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dralatro.smartwatch.DeviceTdcActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyLog;
import com.dralatro.util.StringUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ShareQQ {

	private Context mContext;
	private Tencent mTencent;
	private QQShare mQQShare = null;
	/**
	 * Stored by share so that the asynchronous login callback, which has no parameter for it, can
	 * pass the same flag on to shareToQQ.
	 */
	private boolean isShareToQZone;
	private static final String TAG = "ShareQQ";
	private DeviceTdcActivity pActivity;

	public ShareQQ(Context context) {
		mContext = context;
		pActivity=(DeviceTdcActivity) context;
	}

	public void share(boolean shareToQZone) {
		isShareToQZone = shareToQZone;
		// A new SDK instance is created on every call. A null result gets the failure toast and
		// closes the activity.
		mTencent = Tencent.createInstance(PlatformConstants.TX_QQ_APP_ID, mContext);
		if (null == mTencent) {
			Toast.makeText(mContext, mContext.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
			exitActivity();
			return;
		}

		shareToQQ(shareToQZone);
		// Exits right after the request is handed off, without waiting for the listener in
		// doShareToQQ.
		exitActivity();
	}

	/**
	 * Shares here only when a session is already valid. Otherwise the login callback does the
	 * share and the exit, so nothing more happens in this method.
	 */
	private void onQqLogin(final boolean isShareToQZone) {
		if (login()) {
			MyLog.i("=============");
			shareToQQ(isShareToQZone);
			exitActivity();
		}
	}

	/**
	 * Returns true only when a valid session already exists. On false, login has started the SDK's
	 * authorization and its listener decides the outcome: cancel and error show a toast and exit,
	 * and completion passes the JSON response on.
	 */
	private boolean login() {
		if (!mTencent.isSessionValid()) {
			MyLog.i("=============false");
			mTencent.login((DeviceTdcActivity) mContext, "all", new IUiListener() {
				public void onCancel() {
					MyLog.i("=============onCancel");
					Toast.makeText(mContext, mContext.getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
					exitActivity();
				}

				public void onComplete(Object response) {
					MyLog.i("=============onComplete");
					Toast.makeText(mContext, mContext.getString(R.string.share_login_success), Toast.LENGTH_SHORT).show();
					initOpenidAndToken((JSONObject) response);
				}

				public void onError(UiError e) {
					MyLog.i("=============onError " + e.toString());
					Toast.makeText(mContext, mContext.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
					exitActivity();
				}
			});
			return false;
		}
		MyLog.i("=============true");
		return true;
	}

	/**
	 * Reads access_token, expires_in and openid. A missing key throws and an empty value fails the
	 * check; both end in the failure toast. The activity is closed in every case.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String access_token = jsonObject.getString("access_token");
			String expires_in = jsonObject.getString("expires_in");
			String open_id = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(open_id)) {
				mTencent.setAccessToken(access_token, expires_in);
				mTencent.setOpenId(open_id);
				MyLog.i("=============initOpenidAndToken");
				shareToQQ(isShareToQZone);
			} else {
				Toast.makeText(mContext, mContext.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(mContext, mContext.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
		}
		exitActivity();
	}

	/**
	 * Image type sends picPath as a local image. Web type sends webUrl as the target and adds the
	 * image only when picPath is non-empty. Any other shareType leaves only the QZone flag in the
	 * bundle.
	 */
	private void shareToQQ(boolean isShareToQZone) {
		mQQShare = new QQShare(mContext, mTencent.getQQToken());
		Bundle bundle = new Bundle();
		if(pActivity.shareType==PlatformConstants.SHARE_TYPE_IMAGE){
			bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
			bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, pActivity.picPath);
			bundle.putString(QQShare.SHARE_TO_QQ_TITLE, pActivity.title);
		    bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, pActivity.describe);
		}else if(pActivity.shareType==PlatformConstants.SHARE_TYPE_WEB){
			bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, pActivity.webUrl);
    	    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, pActivity.title);
    	    bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, pActivity.describe);
    	    if(!StringUtil.isEmpty(pActivity.picPath)){
    	    	bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, pActivity.picPath);
    	    }
		}
		// true makes the SDK open QZone automatically; false hides the QZone option.
		bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, isShareToQZone ? QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN
				: QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
		doShareToQQ(bundle);

	}

	/**
	 * The result listener only shows toasts: cancel and error each show one, and completion does
	 * nothing.
	 */
	private void doShareToQQ(final Bundle params) {
		MyLog.i("=============doShareToQQ");
		mQQShare.shareToQQ((DeviceTdcActivity) mContext, params, new IUiListener() {
			public void onCancel() {
				Toast.makeText(mContext, mContext.getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
			}

			public void onComplete(Object response) {
			}

			public void onError(UiError e) {
				Toast.makeText(mContext, mContext.getString(R.string.share_failed) + e.errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void exitActivity() {
		((DeviceTdcActivity) mContext).exitActivity();
	}

}
