/*
 * Full-screen player for a chat video. The intent's "videoPath" plays directly when it names an
 * existing file; otherwise it is treated as a URL and downloaded to a cache path derived from it.
 * Download progress and retry prompts appear in a text view. A finished download writes its local
 * path into the message row matching the "id" extra before playback starts. A background thread
 * can copy the local video into a download folder and report the outcome on the main thread.
 */
package com.dralatro.smartwatch.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dralatro.net.util.XHttpApi;
import com.dralatro.smartwatch.BaseAppCompatActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.WeakHandler;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.sample.download.DownloadViewHolder;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayVideoActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.video_view)
    private VideoView mVideoView;

    @ViewInject(R.id.download_progress)
    private TextView mDownloadProgress;

    /**
     * Database row id of the message; -1 when the extra is absent.
     */
    private int modelId;

    //临时,本地视频
    private String localVideoPath = "";

    /**
     * Lets SaveVideoThread post its result toast to the main thread.
     */
    private WeakHandler handler = new WeakHandler();

    private String videoUrl;

    /**
     * True only when videoUrl names an existing file; it decides between direct play and download,
     * and gates the long-press menu.
     */
    private boolean isLocalSource = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        setContentView(R.layout.activity_play_video);
        x.view().inject(this);
        init();

    }

    /**
     * The copy runs off the main thread and reads localVideoPath at call time, so it needs init or
     * a download to have set it.
     */
    private void saveVideoToLocal() {
        new SaveVideoThread(localVideoPath).start();
    }

    private void init() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoPath");
        // A URL string makes a File that does not exist, so exists() stays false; an exception
        // also leaves the flag false.
        try {
            if (!TextUtils.isEmpty(videoUrl)) {
                File videoFile = new File(videoUrl);
                isLocalSource = videoFile.exists();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        modelId = intent.getIntExtra("id", -1);
        mVideoView.setMediaController(new MediaController(this));
        // The empty-path case toasts and finishes, though the rest of init still runs.
        if (TextUtils.isEmpty(videoUrl)) {
            MyToast.showShortToast(this, R.string.play_audio_fail, null);
            finish();
        } else if (isLocalSource) {
            localVideoPath = videoUrl;
            mVideoView.setVideoPath(localVideoPath);
            mVideoView.start();
            mVideoView.requestFocus();
        } else {
            downloadVideo(videoUrl, modelId);
        }
        //长按菜单
        mVideoView.setOnLongClickListener(v -> {
            if (!isLocalSource) {
                clickMenu();
            }
            return false;
        });
    }

    private void clickMenu() {
    }

    @Event(R.id.exit)
    private void exitOnClick(View view) {
        this.finish();
    }

    /**
     * 本地已有视频则直接播放，否则先下载再播放
     *
     * @param videoUrl url
     * @param id id
     */
    private void downloadVideo(String videoUrl, int id) {
        // The cache path comes from the URL, so reopening the same video finds the file and skips
        // the download.
        localVideoPath = FileUtil.createVideoPathWithUrl(videoUrl);
        File video = new File(localVideoPath);
        if (video.exists()) {
            mVideoView.setVideoPath(localVideoPath);
            mVideoView.start();
            mVideoView.requestFocus();
        } else {
            XHttpApi.downloadFile(videoUrl, localVideoPath, new DownloadViewHolder(null, null) {
                @Override
                public void onWaiting() {
                    mDownloadProgress.setText("等待加载..");
                }

                @Override
                public void onStarted() {
                    mDownloadProgress.setVisibility(View.VISIBLE);
                    mDownloadProgress.setOnClickListener(null);
                }

                @Override
                public void onLoading(long total, long current) {
                    // Multiplying before dividing keeps the percentage whole, e.g. current 512 and
                    // total 2048 give 51200 / 2048 = 25%.
                    mDownloadProgress.setText("加载中" + ((int) (current * 100 / total)) + "%" + "");
                }

                @Override
                public void onSuccess(File result) {
                    // Writes the cached path into the "attr" field of the message row whose "id"
                    // matches, then plays the downloaded file.
                    SWApplication.getMyDbUtils()
                            .updateAllMessageWithAnyKey("id", id, "attr", localVideoPath);
                    mDownloadProgress.setVisibility(View.GONE);
                    mVideoView.setVideoPath(result.getPath());
                    mVideoView.start();
                    mVideoView.requestFocus();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    mDownloadProgress.setText("加载出错，点击重试");
                    // A retry repeats the whole method, so a file completed in the meantime plays
                    // without downloading again.
                    mDownloadProgress.setOnClickListener(v -> {
                        downloadVideo(videoUrl, modelId);
                    });
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    mDownloadProgress.setText("加载取消，点击重试");
                    mDownloadProgress.setOnClickListener(v -> {
                        downloadVideo(videoUrl, modelId);
                    });
                }
            });
        }
    }

    /**
     * Names the copy after the current time string plus ".mp4". The copy result is captured before
     * posting, and the toast is shown on the main thread.
     */
    private class SaveVideoThread extends Thread {

        private String srcPath;

        public SaveVideoThread(String path) {
            this.srcPath = path;
        }

        @Override
        public void run() {
            String videoSaveName = MyTimeUtils.getNowTimeString() + ".mp4";
            String saveDir = FileUtil.getFolderWithName("download");
            boolean result = FileUtil.copyVideoFile(PlayVideoActivity.this, srcPath, saveDir, videoSaveName, true, false);
            handler.post(() -> {
                if (result) {
                    MyToast.showLongToast(PlayVideoActivity.this, R.string.save_image_suc, null);
                } else {
                    MyToast.showLongToast(PlayVideoActivity.this, R.string.save_image_fail, null);
                }
            });
        }
    }
}
