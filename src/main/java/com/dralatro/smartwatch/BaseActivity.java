/*
 * Base activity that registers each instance with the app-wide AppManager on create and removes it
 * on destroy, and gives subclasses a PushService reference. The service is taken from
 * SWApplication when that already holds one; otherwise the activity binds to it, and the
 * connection callback fills pushService and mBound, which unbindPushService later reads. Every
 * start and finish also replaces the window transition with fixed slide animations.
 */
package com.dralatro.smartwatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.util.AppManager;

/**
 * Base activity class for the project.
 */
public class BaseActivity extends AppCompatActivity {

    private String TAG = "BaseActivity";

    protected Activity _this;
    protected long lastClickTime;
    protected SWApplication swApplication;
    protected PushService pushService;
    protected boolean mBound;

    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a PushService.PushBinder is accepted; any other binder leaves pushService
            // unchanged.
            if (service instanceof PushService.PushBinder) {
                pushService = ((PushService.PushBinder) service).getService();
                mBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            pushService = null;
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _this = this;

        // When the application already holds a service, no bind is made, so mBound stays false and
        // the unbind in onDestroy does nothing.
        swApplication = (SWApplication) getApplication();
        pushService = swApplication.getPushService();
        if (pushService == null) {
            bindPushService();
        }

        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getAppManager().finishActivity(this);

        unbindPushService();
    }

    /**
     * bind PushService
     */
    protected void bindPushService() {
        if (mBound) {
            return;
        }
        Log.i("hwj_test", this + " ------- 1 bindPushService --------------- ");
        try {
            Intent intent = new Intent(this, PushService.class);
            intent.setAction("startService");
            // mBound takes bindService's result, so a refused bind leaves it false and a later
            // call tries again; BIND_AUTO_CREATE creates the service if it is not running.
            mBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
        } catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
        }
    }

    protected void unbindPushService() {
        try {
            // Unbinds only a connection this activity made; the IllegalArgumentException the
            // system throws for an unknown binding is logged instead of crashing.
            if (mBound) {
                unbindService(mServiceConnection);
                mBound = false;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "-------------Service wasn't bound!");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition takes effect only when called right after the start or finish
        // call, so it follows it here.
        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }

    @Override
    public void finish() {
        try {
            super.finish();
            overridePendingTransition(R.anim.keep, R.anim.push_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
