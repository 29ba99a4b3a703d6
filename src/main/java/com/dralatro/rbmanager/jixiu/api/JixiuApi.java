package com.dralatro.rbmanager.jixiu.api;

import com.dralatro.rbmanager.jixiu.mode.response.AddContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.AppraiseResponse;
import com.dralatro.rbmanager.jixiu.mode.response.CancelRepairResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ChangeContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ContactListResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DeleteContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ExpFilterResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ExplainResponse;
import com.dralatro.rbmanager.jixiu.mode.response.FinishInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.HistoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.LogisticInformationResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.PriceAccessoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RegionResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairAddResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairChangeResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairDetailResponse;
import com.dralatro.rbmanager.jixiu.mode.response.UploadPeriodFileResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The repair service (极修) and its sign-in, the calls of the jixiu presenters; the same routes as
 * the repair part of rbmanager's ApiService. Every call carries ua, t and sn (Util.getOauthUA,
 * getTimestamp, getOauthSN) and, except sign-in, refresh and the public look-ups, access_token.
 */
public interface JixiuApi {

    String AUTH = "https://api-auth-hub.example/oauth2/";
    String REPAIR = "https://api-repair-hub.example/repair/";

    JixiuApi SERVICE = new Retrofit.Builder()
            .baseUrl(REPAIR)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(JixiuApi.class);

    /** Signs in with the parent's account: fields grant_type "app_token", uid and token. */
    @FormUrlEncoded
    @POST(AUTH + "token")
    Observable<OauthTokenResponse> getTokenInfo(@QueryMap Map<String, Object> map,
                                                @FieldMap Map<String, Object> field);

    @GET(AUTH + "refresh")
    Observable<RefreshTokenResponse> refreshToken(@QueryMap Map<String, Object> map);

    /** The device named by barcode, imei or number. */
    @GET(REPAIR + "v1/period")
    Observable<DevicePeriodInfoResponse> getDevicePeriodInfo(@QueryMap Map<String, Object> map);

    /** A picture of the fault, multipart field "images". */
    @Multipart
    @POST(REPAIR + "upload_file")
    Observable<UploadPeriodFileResponse> uploadFile(@QueryMap Map<String, Object> map,
                                                    @Part MultipartBody.Part file);

    /** A picture of the warranty proof, multipart field "images". */
    @Multipart
    @POST(REPAIR + "period_file")
    Observable<UploadPeriodFileResponse> uploadPeriodFile(@QueryMap Map<String, Object> map,
                                                          @Part MultipartBody.Part file);

    @GET(REPAIR + "accessory")
    Observable<PriceAccessoryResponse> getPriceAccessory(@QueryMap Map<String, Object> map);

    /** Submits a request: content is the form as JSON. */
    @POST(REPAIR + "add")
    Observable<RepairAddResponse> repairAdd(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "detail")
    Observable<RepairDetailResponse> getRepairDetail(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "history")
    Observable<HistoryResponse> getRepairHistory(@QueryMap Map<String, Object> map);

    @POST(REPAIR + "change")
    Observable<RepairChangeResponse> repairChange(@QueryMap Map<String, Object> map);

    /** Confirms that the repaired device came back. */
    @POST(REPAIR + "finish")
    Observable<FinishInfoResponse> getFinishInfo(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "cancel")
    Observable<CancelRepairResponse> cancelRepair(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "exp_route")
    Observable<LogisticInformationResponse> getLogisticInformation(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "region")
    Observable<RegionResponse> getRegionInfo(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "exp_filter")
    Observable<ExpFilterResponse> expFilter(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "explain")
    Observable<ExplainResponse> getExplain(@QueryMap Map<String, Object> map);

    @GET(REPAIR + "contacts")
    Observable<ContactListResponse> getContactList(@QueryMap Map<String, Object> map);

    @POST(REPAIR + "add_contact")
    Observable<AddContactResponse> addContact(@QueryMap Map<String, Object> map);

    @POST(REPAIR + "update_contact")
    Observable<AddContactResponse> editContact(@QueryMap Map<String, Object> map);

    @POST(REPAIR + "drop_contact")
    Observable<DeleteContactResponse> deleteContact(@QueryMap Map<String, Object> map);

    @POST(REPAIR + "change_address")
    Observable<ChangeContactResponse> changeAddress(@QueryMap Map<String, Object> map);

    @POST(REPAIR + "alipay")
    Observable<AliPayResponse> getALiPayInfo(@QueryMap Map<String, Object> params);

    @POST(REPAIR + "wxpay")
    Observable<WXPayResponse> getWXPayInfo(@QueryMap Map<String, Object> params);

    @POST(REPAIR + "appraise")
    Observable<AppraiseResponse> appraiseRepair(@QueryMap Map<String, Object> params);
}
