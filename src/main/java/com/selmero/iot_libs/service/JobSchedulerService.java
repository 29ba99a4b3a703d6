package com.selmero.iot_libs.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.engine.sota.task.SotaReportTask;
import com.selmero.trace.Trace;

/**
 * A job that runs once a network is there and sends the reports still kept on the device.
 */
public class JobSchedulerService extends JobService {
    private static final int JOB_ID = 0x5e1e;

    public static void startJobService(Context context) {
        try {
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobSchedulerService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(job);
        } catch (Exception e) {
            Trace.e("JobSchedulerService", "startJobService() ", e);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Trace.d("JobSchedulerService", "network available, upload reports");
        ReportManager.getInstance().uploadReports();
        if (FotaParamController.getInstance().getParams().useSota) {
            SotaReportTask.getInstance().queryAndReport();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
