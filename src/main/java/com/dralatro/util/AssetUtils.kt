/*
 * Loads files bundled under the watch_function asset folder. One helper reads and parses a JSON
 * file for a device type on a new background thread, then hands the JSONObject back through the
 * caller's Handler. Another decodes a named PNG into an ImageView on the calling thread and tints
 * it grey or full colour according to a flag. A private helper builds an opaque greyscale copy of
 * a bitmap. The helpers share no state, and failures are only printed, so the caller then gets no
 * message or no image.
 */
package com.dralatro.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.media.ThumbnailUtils
import android.os.Handler
import android.widget.ImageView
import org.json.JSONObject

class AssetUtils {
    companion object {

        /**
         * 获取assets里的json文件
         */
        @JvmStatic
        fun getAssetJsonFile(context: Context, deviceType: String, handler: Handler) {
            // Runs off the caller's thread so the read and parse don't block it; the result
            // returns only through the Handler.
            val thread = Thread {
                try {
                    //创建输入流
                    val `is` = context.assets.open("watch_function/$deviceType.json")
                    // The buffer is sized from available(), and the stream is read once into it.
                    val size = `is`.available()
                    //创建缓冲区
                    val bytes = ByteArray(size)
                    //将数据读入缓冲区
                    `is`.read(bytes)
                    //关闭输入流
                    `is`.close()
                    //转码
                    val str = String(bytes)
                    val jsonObject = JSONObject(str)

                    // Sent with what 291 and the JSONObject as obj, so the receiving Handler must
                    // check for that what value.
                    handler.obtainMessage(291, jsonObject).sendToTarget()
                } catch (e: Exception) {
                    // A missing file or malformed JSON is only printed, and the Handler never
                    // receives a message.
                    e.printStackTrace()
                }
            }
            thread.start()
        }

        /**
         * 从asset中获取图标文件
         */
        @JvmStatic
        fun getAssetIconFile(context: Context, icon: String, iconView: ImageView, isOpen: Boolean) {
            val matrix = ColorMatrix()
            // Saturation 0 removes all colour for the closed state, while 1 leaves colours
            // unchanged.
            if (!isOpen) {
                //灰色图标
                matrix.setSaturation(0f)
            } else {
                //彩色图标
                matrix.setSaturation(1f)
            }
            val filter = ColorMatrixColorFilter(matrix)
            // The filter is set before loading, so it is applied even when the image load below
            // fails.
            iconView.colorFilter = filter
            try {
                val `is` = context.assets.open("watch_function/icon/$icon.png")
                val length = `is`.available()
                val buffer = ByteArray(length)
                `is`.read(buffer)
                `is`.close()
                iconView.setImageBitmap(BitmapFactory.decodeByteArray(buffer, 0, length))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * 图片转黑白图
         * @param bmp 原图片
         * @return 黑白图片
         */
        private fun convertToBlackWhite(bmp: Bitmap): Bitmap {
            val WIDTH = bmp.width
            val HEIGHT = bmp.height

            val pixels = IntArray(WIDTH * HEIGHT)
            bmp.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT)
            var alpha = 0xFF shl 24
            for (i in 0 until HEIGHT) {
                for (j in 0 until WIDTH) {
                    val grey = pixels[WIDTH * i + j]

                    // Kotlin infix calls run left to right, so this masks first and then shifts,
                    // giving the 0 to 255 red value.
                    val red: Int = grey and 0x00FF0000 shr 16
                    val green = grey and 0x0000FF00 shr 8
                    val blue = grey and 0x000000FF

                    // Weighted sum of the channels, e.g. red 200, green 100, blue 50 gives 60 + 59
                    // + 5.5 = 124.5, truncated to 124.
                    var gray = (red * 0.3 + green * 0.59 + blue * 0.11).toInt()

                    // Puts the grey value into all three colour channels and forces alpha to
                    // opaque, so any source transparency is lost.
                    gray = alpha or (gray shl 16) or (gray shl 8) or gray
                    pixels[WIDTH * i + j] = gray
                }
            }
            val newBmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
            newBmp.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT)

            return ThumbnailUtils.extractThumbnail(newBmp, bmp.width, bmp.height)
        }
    }
}
