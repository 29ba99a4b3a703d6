/*
 * Runs one NRtc audio/video session for NetRtcVideoCallActivity and lays out its local and remote
 * video views. The constructor positions both PercentFrameLayouts and configures the engine,
 * capturer and local renderer; joinChannel has to follow it. As the engine's callback, this class
 * shows a joining remote user's renderer in the large frame, and moves the local view to the small
 * frame once the call is established. userRenders maps user ids to renderers and is shared by
 * these callbacks, switchRender and onUserLeft. onDestroy disposes the engine, then drops the
 * renderers and the EGL context.
 */
package com.dralatro.smartwatch.videocall.nrtc;

import android.opengl.EGLContext;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.TextureView;

import com.netease.nrtc.sdk.NRtc;
import com.netease.nrtc.sdk.NRtcCallbackEx;
import com.netease.nrtc.sdk.NRtcEx;
import com.netease.nrtc.sdk.NRtcParameters;
import com.netease.nrtc.sdk.common.AudioFrame;
import com.netease.nrtc.sdk.common.CameraCapturer;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.sdk.common.TextureViewRender;
import com.netease.nrtc.sdk.common.VideoCapturerFactory;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.video.render.IVideoRender;
import com.dralatro.util.MyLog;

public class NRtcHelper implements NRtcCallbackEx {
	private static final String TAG = "NRtcHelper";

	/**
	 * The local uid entry is added in initSettings, remote entries in onUserJoined, and the
	 * current remote entry is removed in onUserLeft. Renderers are cast to TextureView or
	 * TextureViewRender when attached to layouts.
	 */
	private LongSparseArray<IVideoRender> userRenders = new LongSparseArray<IVideoRender>();
	private AudioSource audioSource;
	private EglContextWrapper mEglContext;
	private long uid;
	private NetRtcVideoCallActivity mNRtcActivity;
	private NRtcEx nrtc;
	private PercentFrameLayout smallPreview;
	private PercentFrameLayout largePreview;
	/**
	 * Id of the single tracked remote user; 0 after onUserLeft.
	 */
	private long remoteId;
	private boolean lowEnergy;
	/**
	 * Passed to PercentFrameLayout.setPosition as x, y, width, height: the small frame uses 73, 0,
	 * 25, 25 and the large one 0, 0, 100, 100.
	 */
	private static final int LOCAL_WIDTH = 25;
	private static final int LOCAL_HEIGHT = 25;
	private static final int LOCAL_X = 73; // LOCAL X position of the mini
	// window.
	private static final int LOCAL_Y = 0;

	private static final int REMOTE_WIDTH = 100;
	private static final int REMOTE_HEIGHT = 100;
	private static final int REMOTE_X = 0;
	private static final int REMOTE_Y = 0;
	/**
	 * Passed on as mirror == 0 when binding a remote renderer in onUserJoined, and logged there as
	 * needMirror.
	 */
	private int mirror = 0;
	/**
	 * Set true by onJoinedChannel and not cleared afterwards.
	 */
	private boolean joinedChannel = false;

	public boolean isJoinedChannel() {
		return joinedChannel;
	}

	/**
	 * The frames are positioned before initSettings, which may already attach the local view to
	 * largePreview.
	 */
	public NRtcHelper(NetRtcVideoCallActivity activity, boolean lowEnergy,
			long uid, PercentFrameLayout smallPreview,
			PercentFrameLayout largePreview, int mirror) {
		mNRtcActivity = activity;
		this.lowEnergy = lowEnergy;
		this.uid = uid;
		this.smallPreview = smallPreview;
		this.largePreview = largePreview;
		this.mirror = mirror;
		largePreview.setPosition(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT);
		smallPreview.setPosition(LOCAL_X, LOCAL_Y, LOCAL_WIDTH, LOCAL_HEIGHT);
		initSettings();
	}

	// 音视频配置的一些基本设置
	private void initSettings() {
		// create NRtc
		try {
			// The helper itself is passed as the callback, so the NRtcCallbackEx methods below
			// receive this session's events.
			nrtc = (NRtcEx) NRtc.create(mNRtcActivity, "YOUR_NRTC_APP_KEY",
					this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// create EGL context
		mEglContext = EglContextWrapper.createEglContext();
		// With EGL14 the engine shares this context, which onDestroy releases after dispose.
		if (mEglContext.isEGL14Supported()) {
			nrtc.updateSharedEGLContext((EGLContext) mEglContext
					.getEglContext());
		}

		nrtc.setChannelProfile(0);

		// 听筒模式
		nrtc.setParameter(NRtcParameters.KEY_AUDIO_CALL_PROXIMITY, false);

		nrtc.setParameter(NRtcParameters.KEY_AUDIO_FRAME_FILTER, false);

		// 回声消除
		nrtc.setParameter(NRtcParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
				"audio_effect_mode_sdk_builtin_priority");
		// 降噪
		nrtc.setParameter(NRtcParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
				"audio_effect_mode_sdk_builtin_priority");
		nrtc.setParameter(NRtcParameters.KEY_VIDEO_FPS_REPORTED, false);

		// codec
		nrtc.setParameter(NRtcParameters.KEY_VIDEO_ENCODER_MODE,
				"media_codec_hardware");

		nrtc.setParameter(NRtcParameters.KEY_VIDEO_DECODER_MODE,
				"media_codec_hardware");

		// frame rate.
		nrtc.setParameter(NRtcParameters.KEY_VIDEO_FRAME_RATE, 10);

		nrtc.setParameter(NRtcParameters.KEY_VIDEO_QUALITY, 2);
		nrtc.setParameter(NRtcParameters.KEY_VIDEO_FRAME_FILTER, false);
		nrtc.setParameter(NRtcParameters.KEY_VIDEO_FIXED_CROP_RATIO, 2);

		nrtc.setParameter(NRtcParameters.KEY_DEVICE_DEFAULT_ROTATION, 0);

		nrtc.setParameter(NRtcParameters.KEY_AUDIO_HIGH_QUALITY, true);

		nrtc.setParameter(NRtcParameters.KEY_AUDIO_REPORT_SPEAKER, true);

		// 自动增益控制
		nrtc.setParameter(NRtcParameters.KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL,
				"audio_effect_mode_sdk_builtin_priority");
		// The camera capturer is set up whether or not video is enabled; only enableVideo and the
		// preview depend on videoEnabled.
		CameraCapturer videoCapturer = VideoCapturerFactory
				.createCameraCapturer();
		nrtc.setupVideoCapturer(videoCapturer);

		// video setting
		if (mNRtcActivity.videoEnabled) {
			nrtc.enableVideo();
			nrtc.setVideoQualityStrategy(2);
		}

		// local video
		IVideoRender localRender = mNRtcActivity.createVideoRender();
		// Registering under the local uid lets switchRender and onCallEstablished find the local
		// renderer later.
		userRenders.put(uid, localRender);
		nrtc.setupLocalVideoRenderer(localRender, mNRtcActivity.scalingType,
				false);

		// add local video
		if (mNRtcActivity.videoEnabled) {
			nrtc.startVideoPreview();
		}
		// Before the call connects, the local preview fills the large frame. The tag records the
		// layout holding a view, and onUserLeft reads it back to clear that layout.
		if (mNRtcActivity.videoEnabled) {
			TextureView small = (TextureView) userRenders.get(this.uid);
			if (small != null) {
				largePreview.removeAllViews();
				largePreview.addView(small);
				small.setTag(largePreview);
			}
		}

	}

	/**
	 * Joins under the uid given at construction; success arrives later through onJoinedChannel.
	 */
	public void joinChannel(String channelName, String extraInfo) {
		//  join channel
		nrtc.joinChannel(channelName, extraInfo, uid);
	}

	/**
	 * True when the id has a renderer entry, which exists for the local uid and for each user
	 * passed to onUserJoined and not yet removed.
	 */
	public boolean hasInChannel(long uid) {
		return userRenders.indexOfKey(uid) >= 0;
	}

	/**
	 * Swaps the renderers bound to the local and remote streams; both bindings are cleared with
	 * null before the swapped ones are attached. The views inside the layouts are not moved. It
	 * does nothing until a remote user has a renderer.
	 */
	public void switchRender() {
		IVideoRender smallRender = userRenders.get(uid);
		IVideoRender largeRender = userRenders.get(remoteId);
		if (smallRender == null || largeRender == null) {
			return;
		}
		userRenders.put(uid, largeRender);
		userRenders.put(remoteId, smallRender);
		nrtc.setupLocalVideoRenderer(null, 0, false);
		nrtc.setupRemoteVideoRenderer(null, remoteId, 0, false);
		nrtc.setupLocalVideoRenderer(userRenders.get(uid),
				mNRtcActivity.scalingType, false);
		nrtc.setupRemoteVideoRenderer(userRenders.get(remoteId),
				remoteId, mNRtcActivity.scalingType, true);

	}

	/**
	 * Reapplies the frame positions used at construction.
	 */
	public void onResume() {
		if (largePreview != null) {
			largePreview.setPosition(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT);
		}
		if (smallPreview != null) {
			smallPreview.setPosition(LOCAL_X, LOCAL_Y, LOCAL_WIDTH, LOCAL_HEIGHT);
		}
	}

	public void onPause() {
	}

	/**
	 * Stops any custom audio recording; the engine itself is disposed only in onDestroy.
	 */
	public void onFinish() {
		try {
			// stop an audio recording
			if (audioSource != null) {
				audioSource.stopRecording();
				audioSource = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * A dispose failure is printed and cleanup continues, so the renderers and the shared EGL
	 * context are still dropped.
	 */
	public void onDestroy() {
		try {
			// client cleanup
			nrtc.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// remove all renders
		userRenders.clear();

		// release EGL context
		mEglContext.release();
	}

	@Override
	public void onJoinedChannel(long uid, String recordId, String s, int report) {
		joinedChannel = true;
		mNRtcActivity.onJoinedChannel(uid);
	}

	@Override
	public void onLeftChannel(SessionStats sessionStats) {

	}

	@Override
	public void onCallEstablished() {
		// 视频通话
		if (mNRtcActivity.videoEnabled) {
			largePreview.removeAllViews();
			smallPreview.removeAllViews();
			TextureViewRender small = (TextureViewRender) userRenders.get(uid);
			// 本地画面移到小窗口
			if (small != null) {
				smallPreview.addView(small);
				small.setTag(smallPreview);

			}
		}
	}

	@Override
	public void onDeviceEvent(int code, String s) {

	}

	@Override
	public void onConnectionTypeChanged(int newConnectionType) {

	}

	@Override
	public void onNetworkQuality(long uid, int quality, NetStats stats) {

	}

	@Override
	public void onUserJoined(long uid) {
		if (remoteId == uid) {
			return;
		}
		remoteId = uid;
		IVideoRender remoteRender = mNRtcActivity.createVideoRender();
		userRenders.put(uid, remoteRender);
		nrtc.setupRemoteVideoRenderer(userRenders.get(uid), uid,
				mNRtcActivity.scalingType, mirror == 0);
		MyLog.i(TAG, "------------ video call  onUserJoin -- needMirror -- "
				+ (mirror == 0));

		// add remote video
		if (mNRtcActivity.videoEnabled) {
			largePreview.removeAllViews();

			TextureViewRender remote = (TextureViewRender) remoteRender;
			largePreview.addView(remote);
			remote.setTag(largePreview);
		}

		mNRtcActivity.onUserJoined(uid);
	}

	@Override
	public void onUserLeft(long uid, RtcStats rtcStats, int reason) {
		// Works from remoteId rather than the uid argument: it clears the layout the current
		// remote view sits in, drops that renderer, resets remoteId to 0, then forwards the event
		// to the activity.
		TextureViewRender remote = (TextureViewRender) userRenders.get(remoteId);
		PercentFrameLayout parent = remote != null ? (PercentFrameLayout) remote.getTag() : null;
		if (parent != null) {
			parent.removeAllViews();
		}

		userRenders.remove(remoteId);
		remoteId = 0;
		mNRtcActivity.onUserLeft(uid, rtcStats, reason);
	}

	@Override
	public void onUserMuteAudio(long uid, boolean muted) {

	}

	@Override
	public void onUserMuteVideo(long uid, boolean muted) {

	}

	@Override
	public void onUserEnableVideo(long uid, boolean enabled) {

	}

	@Override
	public void onAVRecordingCompletion(long uid, String filePath) {

	}

	@Override
	public void onAudioRecordingCompletion(String s) {

	}

	@Override
	public void onLowStorageSpaceWarning(long remainingSpace) {
	}

	@Override
	public void onFirstVideoFrameAvailable(long uid) {

	}

	@Override
	public void onFirstVideoFrameRendered(long uid) {

	}

	@Override
	public void onVideoFrameResolutionChanged(long uid, int width, int height, int rotate) {

	}

	@Override
	public void onVideoFpsReported(long uid, int fps) {

	}

	@Override
	public void onLiveEvent(int liveEvent) {

	}

	@Override
	public void onTakeSnapshotResult(long uid, boolean success, String filePath) {

	}

	@Override
	public void onAudioDeviceChanged(int selectedDevice) {

	}

	@Override
	public boolean onAudioFrameFilter(AudioFrame frame) {
		return false;
	}

	@Override
	public boolean onVideoFrameFilter(VideoFrame frame, boolean maybeDualInput) {
		return true;
	}

	@Override
	public void onSessionStats(SessionStats sessionStats) {

	}

	@Override
	public void onReportSpeaker(int totalVolume, long[] uids, int[] volumes, int maxVolumeIndex) {


	}

	@Override
	public void onError(int error, int extError) {
		// Errors are only logged, with the code and the extended code joined by #.
		Log.e(TAG, "onError: error->" + error + "#" + extError);
	}

	@Override
	public void onAudioMixingProgressUpdated(long progress, long max) {

	}

	@Override
	public void onVideoCapturerStarted(boolean success) {

	}

	@Override
	public void onVideoCapturerStopped() {

	}

}
