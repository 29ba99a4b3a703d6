package com.dralatro.aliyunplayerlib.view;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * Every listener of the VOD player in one type, so one object can take all its callbacks.
 */
public interface IAliPlayerListener extends IAliyunVodPlayer.OnPreparedListener,
        IAliyunVodPlayer.OnFirstFrameStartListener, IAliyunVodPlayer.OnErrorListener,
        IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnSeekCompleteListener,
        IAliyunVodPlayer.OnTimeExpiredErrorListener, IAliyunVodPlayer.OnLoadingListener,
        IAliyunVodPlayer.OnChangeQualityListener {
}
