/*
 * Reads a QR code from an image file path. The file is decoded into a bitmap, scaled against an
 * 800 pixel bound, copied into a luminance source and passed to a QRCodeReader. scanningImage
 * tries four binarizer setups in a fixed order and stops at the first success: inverted, then
 * plain, with the global histogram binarizer, then the same pair with the hybrid binarizer.
 * fixBitmapSize computes the target size, and div rounds every length and scale factor to one
 * decimal place. Not-found, checksum, format and null-pointer errors all end as a null result.
 */
package com.dralatro.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.icu.math.BigDecimal
import android.text.TextUtils
import android.util.Log
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class QRCodeUtils {
    companion object {
        /**
         * 解析二维码图片
         *
         * @param path the path
         * @return the result
         */
        @JvmStatic
        fun scanningImage(path: String?): Result? {
            // A null or empty path returns null without opening any file.
            if (TextUtils.isEmpty(path)) {
                return null
            }

            var result: Result? = null
            try {
                // When the file can't be decoded this is null, and passing it on ends in the
                // NullPointerException catch below, so null is returned.
                val bitmap0 = BitmapFactory.decodeFile(path)
                val bitmap = fixBitmapSize(bitmap0)//修改图片尺寸
                // fixBitmapSize returns the same object when it does no scaling, so the original
                // is recycled only when a scaled copy has replaced it.
                if (bitmap !== bitmap0 && !bitmap0.isRecycled) {
                    bitmap0.recycle()
                }
                val width = bitmap.width
                val height = bitmap.height
                val pixels = IntArray(width * height)
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                val source = RGBLuminanceSource(width, height, pixels)

                val reader = QRCodeReader()
                // The first try uses the inverted luminance. Each NotFoundException falls through
                // to the next setup.
                try {
                    // 图像二进制位图对象
                    var binaryBitmap = BinaryBitmap(GlobalHistogramBinarizer(source.invert()))
                    // 解码
                    result = reader.decode(binaryBitmap)
                } catch (e: NotFoundException) {
                    e.printStackTrace()

                    try {
                        var binaryBitmap = BinaryBitmap(GlobalHistogramBinarizer(source))
                        result = reader.decode(binaryBitmap)
                    } catch (e1: NotFoundException) {
                        try {
                            var binaryBitmap = BinaryBitmap(HybridBinarizer(source.invert()))
                            result = reader.decode(binaryBitmap)
                        } catch (e2: NotFoundException) {
                            //再尝试一遍
                            var binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                            // If this last plain hybrid try also fails, its NotFoundException
                            // reaches the outer catch and null is returned. A checksum or format
                            // error from any try skips all the remaining tries.
                            result = reader.decode(binaryBitmap)
                        }
                    }
                }
                // A null result is only logged here.
                if (null == result) {
                    Log.e("hwj_test", " 没识别到")
                }
            } catch (e: NotFoundException) {
                e.printStackTrace()
            } catch (e: ChecksumException) {
                e.printStackTrace()
            } catch (e: FormatException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Divides to one decimal place, rounding half up, e.g. 400000 / 1234 gives 324.1 and 800 /
         * 1234 gives 0.6. The doubles go in as strings so each BigDecimal holds the printed
         * decimal value.
         */
        private fun div(v1: Double, v2: Double): Double {
            val b1 = BigDecimal(v1.toString())
            val b2 = BigDecimal(v2.toString())
            return b1.divide(b2, 1, BigDecimal.ROUND_HALF_UP).toDouble()
        }

        /**
         * 缩放图片
         */
        private fun fixBitmapSize(bitmap: Bitmap): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            val maxSize = 800f
            MyLog.i("gallery_test", "图片原尺寸 --- $width,$height ------》》》 ---$maxSize,$maxSize")

            val finalWidth: Int
            val finalHeight: Int
            var newWidth: Int
            var newHeight: Int
            // Landscape images under 800 on both sides come back untouched, but portrait and
            // square images always go through scaling.
            if (width > height) {
                //长>宽
                if (width >= maxSize || height >= maxSize) {
                    //至少有一个数大于这个尺寸，要进行缩放
                    newWidth = maxSize.toInt()
                    // The height stays in proportion, e.g. 1234×500 gives newWidth 800 and
                    // newHeight div(400000, 1234) = 324.
                    newHeight = div((newWidth * height).toDouble(), width.toDouble()).toInt()
                    if (newHeight > maxSize.toInt()) {
                        newHeight = newWidth
                        newWidth = div((newHeight * width).toDouble(), height.toDouble()).toInt()
                    }
                } else return bitmap
            } else {
                //长<宽
                newWidth = maxSize.toInt()
                // This is the width at a height of 800. For 400×600 it is 533, so the target
                // becomes 533×800 and small images are enlarged.
                val scaledWidth = div((newWidth * width).toDouble(), height.toDouble()).toInt()
                if (scaledWidth > maxSize.toInt()) {
                    newHeight = div((newWidth * height).toDouble(), width.toDouble()).toInt()
                } else {
                    newHeight = newWidth
                    newWidth = scaledWidth
                }
            }
            // Clamps each side to at most 800.
            finalHeight = if (newHeight > maxSize) maxSize.toInt() else newHeight
            finalWidth = if (newWidth > maxSize) maxSize.toInt() else newWidth
            // The scale factors are rounded to one decimal, so the output can miss the target
            // size. 1234×500 scales by 0.6 to about 740×300, and 400×600 scales by 1.3 to about
            // 520×780.
            val scaleWidth = div(finalWidth.toDouble(), width.toDouble())
            val scaleHeight = div(finalHeight.toDouble(), height.toDouble())
            val matrix = Matrix()
            matrix.postScale(scaleWidth.toFloat(), scaleHeight.toFloat())
            var newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            // Makes a mutable RGB_565 copy, which stores two bytes per pixel and no alpha.
            newBitmap = newBitmap.copy(Bitmap.Config.RGB_565, true)
            return newBitmap
        }
    }
}
