/* Stand-in for the xUtils sample app's DownloadViewHolder (org.xutils.sample.download, part of the
   xUtils sample, not of the served xutils AAR): the progress callback of one download, bound to the
   view that shows it. Subclasses get the progress as onLoading(total, current). */
package org.xutils.sample.download;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

public abstract class DownloadViewHolder implements Callback.ProgressCallback<File> {

    protected final View view;
    protected final Object downloadInfo;

    public DownloadViewHolder(View view, Object downloadInfo) {
        this.view = view;
        this.downloadInfo = downloadInfo;
    }

    public View getView() {
        return view;
    }

    public Object getDownloadInfo() {
        return downloadInfo;
    }

    /** Bytes received so far (current) of total (-1 when the server does not say). */
    public abstract void onLoading(long total, long current);

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (isDownloading) {
            onLoading(total, current);
        }
    }

    @Override
    public void onFinished() {
    }
}
