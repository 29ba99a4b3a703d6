/* Stand-in for the NetEase NRTC SDK (not served by the registry): the GL context that renders
   would share. The renders of this stand-in draw nothing, so no GL context is made and EGL14 is
   reported as not available. */
package com.netease.nrtc.sdk.common;

public class EglContextWrapper {
    private Object eglContext;

    public static EglContextWrapper createEglContext() {
        return new EglContextWrapper();
    }

    public boolean isEGL14Supported() {
        return eglContext != null;
    }

    public Object getEglContext() {
        return eglContext;
    }

    public void release() {
        eglContext = null;
    }
}
