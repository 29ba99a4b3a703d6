/* Stand-in for the NetEase NRTC SDK (not served by the registry): a video render view; a
   renderer, so it is a plain TextureView that shows nothing. */
package com.netease.nrtc.sdk.common;

import android.content.Context;
import android.view.TextureView;

import com.netease.nrtc.video.render.IVideoRender;

public class TextureViewRender extends TextureView implements IVideoRender {
    public TextureViewRender(Context context) {
        super(context);
    }
}
