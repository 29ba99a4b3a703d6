/*
 * Sets up and exposes values held by the native "auth" library, which is loaded once when the
 * class is first used. A single shared instance is created on the first getInstance call. The
 * constructor needs an Application context. If it gets none, it obtains one through reflection. It
 * stores the device model as "device_id" and then hands the context to native _init. getSignature
 * reads the stored "sn" value back and splits it into properties.
 */
package com.dralatro.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Properties;

/** @hide
 */
public class Auth
{
	static {
		System.loadLibrary("auth");
	}

	/**
	 * Holds the shared instance. Whichever getInstance overload runs first builds it, and every
	 * later call returns it no matter what context is passed.
	 */
	private static Auth AuthInstance = null;

	@Deprecated
	public static Auth getInstance() {
		if (AuthInstance == null)
			AuthInstance = new Auth(null);
		return AuthInstance;
	}

	/**
	 * The context must be non-null, because its application context is taken before the
	 * constructor runs.
	 */
	public static Auth getInstance(Context context) {
		if (AuthInstance == null)
			AuthInstance = new Auth(context.getApplicationContext());
		return AuthInstance;
	}

	public Auth(Context context) {
		if (context == null)
			context = getApplicationByReflex();
		setParameters("device_id", android.os.Build.MODEL);
		_init(context);
	}

	/**
	 * First tries ActivityThread.currentApplication. If that throws, it tries
	 * AppGlobals.getInitialApplication. It returns null when both fail, and prints each failure's
	 * stack trace.
	 */
	private Application getApplicationByReflex() {
		try {
			@SuppressLint("PrivateApi")
			Method m = Class.forName("android.app.ActivityThread").
				getMethod("currentApplication");
			return (Application)m.invoke(null, (Object[])null);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				@SuppressLint("PrivateApi")
				Method m = Class.forName("android.app.AppGlobals").
					getMethod("getInitialApplication");
				return (Application)m.invoke(null, (Object[])null);
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}
		}
	}

	public static Properties getSignature() {
		String sn = getParameters("sn");
		Properties p = new Properties();
		// Only values longer than 32 characters are split. For a 40-character value, "sn" gets the
		// first 32 characters and "t" gets the last 8. A shorter or missing value gives an empty
		// Properties.
		if (sn != null && sn.length() > 32) {
			p.setProperty("t", sn.substring(32));
			p.setProperty("sn", sn.substring(0, 32));
			p.setProperty("device_id", getParameters("device_id"));
		}
		return p;
	}

	private static final native int _init(Object context);
	public static final native String getParameters(String key);
	public static final native void setParameters(String key, String value);
}
