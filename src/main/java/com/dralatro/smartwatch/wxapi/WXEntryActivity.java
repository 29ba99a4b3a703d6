/*
 * Receives callbacks from the WeChat SDK. An IWXAPI is created in onCreate, and both the first
 * intent and any later one delivered to onNewIntent are passed to handleIntent with this activity
 * as handler. Requests are only logged. A response goes to WXShare.sendResponse, and then the
 * activity closes.
 */
package com.dralatro.smartwatch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dralatro.rbmanager.wxapi.WXShare;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private Button gotoBtn, regBtn, launchBtn,
            checkBtn;

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.i("-------------------onCreate");
		setContentView(R.layout.activity_wxentry);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so getIntent matches the one just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
		MyLog.i("-------------------arg0 = " + arg0);
	}

	@Override
	public void onResp(BaseResp bp) {
		
	 int errCode = bp.errCode;
		WXShare.sendResponse(this, bp);
		// Closes the screen once the response has been handed on.
		finish();
	}

	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
}
