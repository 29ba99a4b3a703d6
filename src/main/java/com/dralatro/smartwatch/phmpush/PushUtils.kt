/*
 * Sends signed push requests to the PHM service, but only for an allowed set of watch numbers.
 * sendPush checks the number against supportPhoneNumbers, which is built once in the companion
 * object. It then builds a form with a timestamp in seconds, a random UUID id and an MD5 signature
 * over appkey, secretKey, timestamp and id. The form is posted asynchronously with OkHttp. The
 * outcome reaches the caller through PushResultListener: success, rejection of the number, a
 * network error or a reply that is not code 0.
 */
package com.dralatro.smartwatch.phmpush

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class PushUtils {

    companion object {
        const val secretKey = "YOUR_SECRET_KEY"
        const val appkey = "YOUR_APP_KEY"
        const val PHM_TEST_PUSH_HOST = "http://203.0.113.10:705/Api/PushMsg/Phm"
        const val PHM_PUSH_HOST = "http://api.push.example:8080/Api/PushMsg/Phm"

        val supportPhoneStart1 = "01055500"
        val supportPhoneStart2 = "02055500"


        /**
         * Built once, when the companion object is initialised: 290 numbers from the first prefix
         * and 224 from the second, 514 in total.
         */
        val supportPhoneNumbers: ArrayList<String> = getSupportPhone()

        /**
         * Each number is a prefix with a three-digit index appended as plain decimal. The first
         * range runs from 110 to 399, the second from 449 to 672.
         */
        fun getSupportPhone(): ArrayList<String> {
            val phones: ArrayList<String> = ArrayList()
            for (index in 110 until 400) {
                phones.add(supportPhoneStart1 + index)
            }
            for (index in 449 until 673) {
                phones.add(supportPhoneStart2 + index)
            }
            return phones
        }

        /**
         * The fields are joined with no separators, in the order appkey, secretKey, timestamp, id.
         * The server has to rebuild exactly this string to check sn.
         */
        private fun getSn(timestamp: String, id: String): String {
            return md5("$appkey$secretKey$timestamp$id")
        }

        private fun md5(str: String): String {
            val digest: MessageDigest = try {
                MessageDigest.getInstance("md5")
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("没有MD5这个算法!")
            }
            // The signum 1 makes the digest a positive number. toString(16) drops leading zeros,
            // so the loop pads the result back to 32 hex characters. For example, a digest
            // starting with byte 0x0a gives 31 characters, and one "0" is added.
            val result = BigInteger(1, digest.digest(str.toByteArray()))
            var md5 = result.toString(16)
            for (i in 0 until 32 - md5.length) {
                md5 = "0$md5"
            }
            return md5
        }

        fun getId(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * Asks the PHM service to wake the watch whose SIM number is watchPhone: a form POST to
         * PHM_PUSH_HOST with appkey, timestamp, id and phone, signed by getSn. Numbers outside
         * supportPhoneNumbers are not served. The listener is called on OkHttp's thread.
         */
        @JvmStatic
        fun sendPush(watchPhone: String, listener: PushResultListener<String>) {
            if (!supportPhoneNumbers.contains(watchPhone)) {
                listener.onFail("unsupported phone $watchPhone")
                return
            }
            // Unix time in seconds. The same value is sent as a field and also used in the
            // signature.
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val id = getId()
            val body = FormBody.Builder().add("appkey", appkey).add("timestamp", timestamp).add("id", id)
                .add("phone", watchPhone).add("sn", getSn(timestamp, id)).build()
            // A new OkHttpClient is created for every call. Both callbacks run on OkHttp's
            // background thread.
            OkHttpClient().newCall(Request.Builder().url(PHM_PUSH_HOST).post(body).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    listener.onFail(e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    // A missing body becomes an empty string. That string fails JSON parsing and
                    // ends in onFail("").
                    val json = response.body()?.string() ?: ""
                    try {
                        // Success needs both an HTTP 2xx status and "code" equal to 0. A missing
                        // code counts as -1, which is a failure.
                        if (response.isSuccessful && JSONObject(json).optInt("code", -1) == 0) {
                            listener.onSucceed(json)
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Every other outcome hands the raw body to onFail, including a non-2xx
                    // status, a nonzero code and an unparseable body.
                    listener.onFail(json)
                }
            })
        }

    }

    /**
     * sendPush uses T = String. onFail receives either the rejection message, the IOException text
     * or the raw response body.
     */
    interface PushResultListener<T> {
        fun onSucceed(data: T)

        fun onFail(response: T)
    }
}
