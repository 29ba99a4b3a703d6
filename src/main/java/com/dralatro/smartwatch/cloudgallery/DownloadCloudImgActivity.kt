/*
 * Saves one cloud image to the shared DCIM folder without showing a screen of its own. onCreate
 * pulls downloadUrl, contentId, contentName, contentType and contentSize out of the query string
 * of the url extra, then has the xUtils image loader fetch the file. Whether the file comes from
 * the cache or the network, a SavePicThread copies it into DCIM under contentName off the main
 * thread and posts a success or failure toast back through mHandler. The activity closes without
 * animation once the load ends.
 */
package com.dralatro.smartwatch.cloudgallery

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dralatro.net.util.XImageLoader
import com.dralatro.smartwatch.R
import com.dralatro.util.FileUtil
import com.dralatro.util.MyToast
import java.io.File
import java.net.URLDecoder
import org.xutils.common.Callback
import org.xutils.x

class DownloadCloudImgActivity : Activity() {

    private var mContext: Context? = null
    /**
     * Bound to the main looper so the worker thread can show its toast on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        var intent = intent
        if (intent != null) {
            var urlStr = intent.getStringExtra("url")
            var urlSplit = urlStr!!.split("?")
            var paramsSplit = urlSplit[1].split("&")
            var contentName = ""
            var downloadUrl = ""
            var contentId = ""
            var contentSize: Long = 0
            var contentType: Int = 1
            // Each parameter takes the first branch whose name it contains, and its value is
            // everything after the key and its equals sign. For contentId=abc, indexOf gives 0,
            // and adding 10, the length of contentId=, leaves abc. Only downloadUrl is
            // URL-decoded.
            for (s in paramsSplit) {
                if (s.contains("downloadUrl")) {
                    var downloadUrlStr = s.substring(s.indexOf("downloadUrl=") + 12)
                    downloadUrl = URLDecoder.decode(downloadUrlStr, "UTF-8")
                } else if (s.contains("contentId")) {
                    contentId = s.substring(s.indexOf("contentId=") + 10)
                } else if (s.contains("contentName")) {
                    contentName = s.substring(s.indexOf("contentName=") + 12)
                } else if (s.contains("contentType")) {
                    contentType = s.substring(s.indexOf("contentType=") + 12).toInt()
                } else if (s.contains("contentSize")) {
                    contentSize = s.substring(s.indexOf("contentSize=") + 12).toLong()
                }
            }
            Log.i("hwj_test", "download img url --------- $downloadUrl \ncontentId = $contentId\ncontentName = $contentName\ncontentType = $contentType\ncontentSize = $contentSize")
            x.image().loadFile(downloadUrl, XImageLoader.getImageOptions(), object : Callback.CacheCallback<File> {
                // Returning true accepts the cached file as the result, and it is copied the same
                // way as a freshly downloaded one.
                override fun onCache(result: File?): Boolean {
                    Log.i("hwj_test", "onCache")
                    if (result != null) {
                        var srcPath = result.absolutePath
                        SavePicThread(srcPath, contentName).start()
                    }
                    return true
                }

                override fun onSuccess(result: File?) {
                    Log.i("hwj_test", "onSuccess ---------- ")
                    if (result != null) {
                        var srcPath = result.absolutePath
                        SavePicThread(srcPath, contentName).start()
                    }
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    Log.i("hwj_test", "onError --------- ${ex.message}")
                    MyToast.showLongToast(mContext, R.string.save_image_fail, null)
                    overridePendingTransition(0, 0)
                }

                override fun onCancelled(cex: Callback.CancelledException) {
                    Log.i("hwj_test", "onCancelled")
                    MyToast.showLongToast(mContext, R.string.save_image_fail, null)
                    finish()
                    overridePendingTransition(0, 0)
                }

                // Runs after the load ends. Passing zeros to overridePendingTransition closes this
                // screenless activity with no transition.
                override fun onFinished() {
                    Log.i("hwj_test", "onFinished")
                    finish()
                    overridePendingTransition(0, 0)
                }
            })
        }


    }

    inner class SavePicThread(private val srcPath: String, val contentName: String): Thread() {
        override fun run() {
            Log.i("hwj_test", "local bitmap path ---- $srcPath")
            var destPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator
            // The && short-circuits, so copyFile runs only when contentName resolves to a path
            // inside DCIM, and copyResult is false otherwise.
            var copyResult = isInsideFolder(destPath, contentName) && FileUtil.copyFile(mContext, srcPath, destPath, contentName, true, true)
            Log.i("hwj_test", "copyResult $copyResult path ---- $destPath/$contentName")
            mHandler.post {
                if (copyResult) {
                    MyToast.showLongToast(mContext, R.string.save_image_suc, null)
                } else {
                    MyToast.showLongToast(mContext, R.string.save_image_fail, null)
                }
            }
        }

        /**
         * Both paths are made canonical so dot segments are settled before comparing. With folder
         * /x/DCIM and name ../a.jpg, the target becomes /x/a.jpg, which lacks the /x/DCIM/ prefix,
         * so this returns false. The appended separator keeps a sibling such as /x/DCIM2 from
         * matching, and any exception while resolving also gives false.
         */
        private fun isInsideFolder(folder: String, name: String): Boolean {
            return try {
                val base = File(folder).canonicalFile
                val target = File(base, name).canonicalFile
                target.path.startsWith(base.path + File.separator)
            } catch (e: Exception) {
                false
            }
        }
    }

}
