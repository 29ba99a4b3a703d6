/*
 * Declares the Retrofit endpoints of the watch service: step counts, sport records, heart rate and
 * oxygen readings, health-guard data, app-usage time rules, step rankings and file uploads. Each
 * method returns a Call of the raw ResponseBody. Nothing is sent until the caller executes or
 * enqueues it, and the caller parses the body. Read calls are GETs keyed by eid, with dates in
 * query parameters. The time-management and ranking calls POST a RequestBody built by the caller,
 * and uploads go as multipart forms.
 */
package com.dralatro.smartwatch.xiaoxunfunction.retrofit

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface XiaoXunService {

    @GET("xx/step/today")
    fun getSportStepData(
        @Query("eid") eid: String
    ): Call<ResponseBody>

    @GET("xx/step/oneday")
    fun getSportStepDataByDate(
        @Query("eid") eid: String,
        @Query("date") date: String,
    ): Call<ResponseBody>

    /**
     * Heart rate and oxygen share this endpoint and the day endpoint below, and only the dataType
     * sent differs. This overload asks for a startTime to endTime range, while the overloads
     * taking a single date use the day endpoint.
     */
    @GET("hcxl/some/day/healthData")
    fun getHeartRateDataByDate(
        @Query("eid") eid: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("dataType") dataType: String,
    ): Call<ResponseBody>

    @GET("hcxl/some/day/healthData")
    fun getOxygenDataByDate(
        @Query("eid") eid: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("dataType") dataType: String,
    ): Call<ResponseBody>

    @GET("hcxl/all/healthData")
    fun getAllMonitorData(
        @Query("eid") eid: String
    ): Call<ResponseBody>

    @GET("hcxl/day/healthData")
    fun getHeartRateDataByDate(
        @Query("eid") eid: String,
        @Query("date") date: String,
        @Query("dataType") dataType: String,
    ): Call<ResponseBody>

    @GET("hcxl/day/healthData")
    fun getOxygenDataByDate(
        @Query("eid") eid: String,
        @Query("date") date: String,
        @Query("dataType") dataType: String,
    ): Call<ResponseBody>

    @GET("xx/step/oneweek")
    fun getSportStepDataByWeek(
        @Query("eid") eid: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Call<ResponseBody>

    /**
     * The Kotlin parameter type is sent under the query name types.
     */
    @GET("xx/type/sportList")
    fun getSportRecordByType(
        @Query("eid") eid: String,
        @Query("types") type: Int
    ): Call<ResponseBody>

    @GET("xx/all/sportList")
    fun getAllSportRecord(
        @Query("eid") eid: String
    ): Call<ResponseBody>

    @GET("xx/istest/sportList")
    fun getSportTestResultRecordByType(
        @Query("eid") eid: String,
    ): Call<ResponseBody>

    @GET("hcxl/healthProtect")
    fun getAllHealthyGuardData(@Query("eid") eid: String, @Query("date") date: String): Call<ResponseBody>

    @GET("timeManage/timeGet")
    fun getAppUseRecord(
            @Query("eid") eid: String,
            @Query("startDate") startDate: String,
            @Query("endDate") endDate: String
    ): Call<ResponseBody>

    /**
     * These headers declare JSON, so the RequestBody passed in must hold JSON built by the caller;
     * the same holds for the two POSTs below.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("timeManage/timeGuardGet")
    fun getGuardTimeList(@Body info: RequestBody): Call<ResponseBody>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("timeManage/timeUseGet")
    fun getForbiddenAppList(@Body info: RequestBody): Call<ResponseBody>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("xx/step/friendrank")
    fun getSportStepRank(@Body info: RequestBody): Call<ResponseBody>

    @Multipart
    @POST("fileServer/app/upload")
    fun uploadXXFile(
            @Part multipartBody: MultipartBody.Part,
            @Part("id") requestBody: RequestBody,
            @Part("time") time: RequestBody
    ): Call<ResponseBody>

    @Multipart
    @POST("fileServer/app/upload")
    fun uploadXXGroupFile(
        @Part multipartBody: MultipartBody.Part,
        @Part("id") requestBody: RequestBody,
        @Part("gid") gid: RequestBody,
        @Part("time") time: RequestBody
    ): Call<ResponseBody>
}
