/*
 * Turns a download entity into a list of DownThread workers, each covering one byte range of the
 * target file. Failure paths still return a single worker whose entity holds a negative
 * download_status: -3 for an unwritable directory or a failed file setup, -4 for an unknown size,
 * and -6 for too little space. A file that exists without its mark file counts as finished when
 * its length matches, and is deleted otherwise. A new file is preallocated to full size and the
 * mark file is created. Ranges come from the entity's segment list when segment download is
 * enabled and segments exist, and otherwise from blocks sized by CPU count and clamped to
 * DownConfig limits.
 */
package com.selmero.iot_download_libs;

import com.selmero.iot_download_libs.utils.DownFileUtils;
import com.selmero.iot_download_libs.segmentDownload.SegmentDownInfo;
import com.selmero.trace.Trace;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class DownThreadGenerator {
    private static String logTag = "DownThreadGenerator";
    /**
     * Read once when the class loads; the file size is divided by this before the block size is
     * clamped.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * 1. 目录不可写或文件大小无效时，返回一个带错误状态的下载任务
     * 2. 已存在且完整的文件不下载
     * 3. 空间不足时返回一个带错误状态的下载任务，否则预分配文件并创建标识文件
     * 4. 启用分段下载且有分段信息时，按分段生成下载thread
     * 5. 文件太小，创建一个新的DownThread；否则根据cpu核数将文件分块，生成对应的下载thread返回
     */

    public static List<DownThread> createDownThreads(DownEntity task) {

        List<DownThread> tasks = new ArrayList<>();
        File download = new File(task.file_path);
        boolean writable = DownFileUtils.isWritableDir(download.getParentFile().getAbsolutePath());
        DownThread oneTask;

        if (!writable) {
            oneTask = new DownThread(task, 0, task.file_size);
            // The worker carrying this status is added to the list at the end like any other.
            oneTask.entity.download_status = -3;
        } else {
            // A non-positive size is treated as unknown, so it is fetched from the URL and written
            // back onto the entity.
            if (task.file_size <= 0)
                task.file_size = DownFileUtils.getFileSize(task.url);

            if (task.file_size <= 0) {
                //不能下载
                oneTask = new DownThread(task, 0, task.file_size);
                oneTask.entity.download_status = -4;
                Trace.w(logTag, "gen_down_thread() url = %s read size error. Auto remove this task.", task.url);
            } else {
                //文件存在且没有标识文件：大小一致视为已下载完成，否则删除
                if (download.exists() && !getMarkFile(task).exists()) {
                    if (download.length() == task.file_size) {
                        oneTask = new DownThread(task, 0, task.file_size);
                        // Returned alone and marked completed, so no byte range is downloaded.
                        oneTask.setCompleted(true);
                        tasks.add(oneTask);
                        return tasks;
                    } else {
                        // Only the result of the delete is logged; if it fails, the file still
                        // exists and the preallocation block below is skipped.
                        Trace.d(logTag, "delete file path: " + download.getAbsolutePath() + ", result: " + (download.delete() ? "success" : "failed"));
                    }
                }
                // A file that exists at this point has its mark file, so it is resumed without
                // being allocated again.
                if (!download.exists()) {
                    //检查是否有足够空间
                    long availableSpace = DownFileUtils.getAvailableSpace(task.file_path);
                    // A result of -1 skips the check; otherwise 10% headroom is required, e.g. a
                    // 100 MB file needs more than 110 MB free.
                    if (availableSpace != -1 && availableSpace < task.file_size * 1.1) {
                        Trace.d(logTag, "gen_threads failed");
                        oneTask = new DownThread(task, 0, task.file_size);
                        oneTask.entity.download_status = -6;
                        tasks.add(oneTask);
                        return tasks;
                    }
                    DownFileUtils.prepareDownload(task);

                    RandomAccessFile tempFile = null;
                    try {
                        tempFile = new RandomAccessFile(task.file_path, "rw");
                        // Sizing the file up front lets each worker write at its own offset.
                        tempFile.setLength(task.file_size);

                        boolean mark = getMarkFile(task).createNewFile();
                        // A failed mark file is only logged; the download goes ahead.
                        if (!mark)
                            Trace.e(logTag, "gen_threads() e = 创建标识文件失败.");
                    } catch (Exception e) {
                        Trace.e(logTag, "gen_threads() e = " + e);
                        oneTask = new DownThread(task, 0, task.file_size);
                        oneTask.entity.download_status = -3;
                        tasks.add(oneTask);
                        return tasks;
                    } finally {
                        if (tempFile != null) {
                            try {
                                tempFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                //启用分段下载且存在分段信息时，按分段生成下载thread
                if (DownConfig.sSegmentDownload) {
                    if (task.getSegmentDownInfos() != null && task.getSegmentDownInfos().size() > 0) {
                        List<SegmentDownInfo> segmentDownInfoList = task.getSegmentDownInfos();
                        for (int i = 0; i < segmentDownInfoList.size(); i++) {
                            SegmentDownInfo segmentDownInfo = segmentDownInfoList.get(i);
                            // The third argument is a byte count, so the length is computed as end
                            // minus start.
                            oneTask = new DownThread(task, segmentDownInfo.getStartpos(), segmentDownInfo.getEndpos() - segmentDownInfo.getStartpos(), segmentDownInfo.getNum(), segmentDownInfo.getMd5());
                            tasks.add(oneTask);
                        }
                        return tasks;
                    }
                }

                //根据下载文件大小动态设置块数
                if (task.file_size >= DownConfig.THREAD_BLOCK_CELL_MIN) {
                    // E.g. a 100 MB file on 4 CPUs gives 25 MB blocks before clamping.
                    long threadBlockCell = task.file_size / cpuCount;

                    if (threadBlockCell < DownConfig.THREAD_BLOCK_CELL_MIN) {
                        threadBlockCell = DownConfig.THREAD_BLOCK_CELL_MIN;
                    } else if (threadBlockCell > DownConfig.THREAD_BLOCK_CELL_MAX) {
                        threadBlockCell = DownConfig.THREAD_BLOCK_CELL_MAX;
                    }
                    //目前最大的块数
                    long threadCount = task.file_size / threadBlockCell;
                    //如果剩余块太大，也拼一个块进行下载
                    if (task.file_size % threadBlockCell > threadBlockCell / 10)
                        threadCount++;

                    List<DownThread> fileParts = new ArrayList<>();

                    int i = 0;
                    long startpos;
                    long endpos;
                    while (i < threadCount) {
                        startpos = i * threadBlockCell;
                        // The last block takes everything from its start to the end of the file,
                        // which absorbs a small remainder.
                        endpos = i == threadCount - 1 ? task.file_size - startpos : threadBlockCell;

                        oneTask = new DownThread(task, startpos, endpos);

                        fileParts.add(oneTask);
                        i++;
                    }
                    tasks.addAll(fileParts);
                    return tasks;

                } else {
                    // Files below the minimum block size are downloaded by one worker over the
                    // whole file.
                    oneTask = new DownThread(task, 0, task.file_size);
                }
            }
        }
        tasks.add(oneTask);
        return tasks;
    }

    //下载标识文件，与下载文件同时存在时表示文件尚未下载完成
    public static File getMarkFile(DownEntity task) {
        // createDownThreads creates this file after preallocation and checks it to choose between
        // resuming the download and treating an existing file as complete.
        return new File(DownFileUtils.getTempDir(task), DownFileUtils.getTempName(task) + "0");
    }

}
