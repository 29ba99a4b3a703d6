/*
 * Declares Retrofit POST endpoints for the cloud album service: a third-party login address
 * request, content and cloud photo queries, and an access-token request. Each returns a raw
 * ResponseBody call, so callers parse the JSON themselves. The two album queries send fixed app
 * headers plus a per-call device id and access token.
 */
package com.dralatro.smartwatch.cloudgallery.net

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface CloudGalleryService {

    @Headers("Content-Type: application/json",
        "Accept: application/json",
        "channelid:10003")
    @POST("richlifeApp/login/thirdSingleLoginToHCYweb")
    fun getCmccLoginAddress(
        @Header("appid") appid: String,
        @Header("secretkey") secretkey: String,
        @Body info: RequestBody
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json",
        "Accept: application/json",
        "appid:YOUR_APP_ID",
        "secretkey:YOUR_SECRET_KEY",
        "channelid:10003")
    @POST("richlifeApp/devapp/andAlbum/openApi/queryContentInfo")
    fun getAllCloudPicFile(
        @Header("deviceid") deviceId: String,
        @Header("accesstoken") accesstoken: String,
        @Body info: RequestBody
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json",
        "Accept: application/json",
        "appid:YOUR_APP_ID",
        "secretkey:YOUR_SECRET_KEY",
        "channelid:10003")
    /**
     * Same header set as queryContentInfo, so changes to the fixed headers should be applied to
     * all three (the login address request takes appid and secretkey from its parameters).
     */
    @POST("richlifeApp/devapp/andAlbum/openApi/queryCloudPhoto")
    fun getAllCloudAlbum(
        @Header("deviceid") deviceId: String,
        @Header("accesstoken") accesstoken: String,
        @Body info: RequestBody
    ): Call<ResponseBody>



    /**
     * Only content-type headers are sent, with no channelid, appid or device headers; the body
     * alone carries the request.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("open-mpplatform/oauth2/accessToken1")
    fun getCloudToken(@Body info: RequestBody): Call<ResponseBody>
}
