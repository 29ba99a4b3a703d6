/*
 * Declares the Retrofit contract for the app's auth, account, repair, parent-control, article,
 * activity, study-report and course calls. Each method is bound to an absolute URL, which takes
 * precedence over any base URL the Retrofit instance is built with. Most calls take a caller-built
 * Map through @QueryMap, so the caller alone decides which keys are sent, and they travel in the
 * URL query string. Each method returns an RxJava 1 Observable that is cold: nothing is sent until
 * subscription, and every subscription makes its own HTTP call. Several response classes are
 * shared by many endpoints, so changing one changes how all of those replies are parsed.
 */
package com.dralatro.rbmanager.api;

import com.dralatro.rbmanager.jixiu.mode.response.AddContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.AliPayResponse;
import com.dralatro.rbmanager.jixiu.mode.response.AppraiseResponse;
import com.dralatro.rbmanager.jixiu.mode.response.BanResponse;
import com.dralatro.rbmanager.jixiu.mode.response.CancelRepairResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ChangeContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ContactListResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DeleteContactResponse;
import com.dralatro.rbmanager.jixiu.mode.response.DevicePeriodInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.EquipInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ExpFilterResponse;
import com.dralatro.rbmanager.jixiu.mode.response.ExplainResponse;
import com.dralatro.rbmanager.jixiu.mode.response.FinishInfoResponse;
import com.dralatro.rbmanager.jixiu.mode.response.HistoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.LogisticInformationResponse;
import com.dralatro.rbmanager.jixiu.mode.response.MachineCategoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.PriceAccessoryResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RefreshTokenResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RegionResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairAddResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairChangeResponse;
import com.dralatro.rbmanager.jixiu.mode.response.RepairDetailResponse;
import com.dralatro.rbmanager.jixiu.mode.response.SearchMachineResponse;
import com.dralatro.rbmanager.jixiu.mode.response.SelfTestAppraiseResponse;
import com.dralatro.rbmanager.jixiu.mode.response.SelfTestDamageResponse;
import com.dralatro.rbmanager.jixiu.mode.response.SelfTestDetailResponse;
import com.dralatro.rbmanager.jixiu.mode.response.SelfTestListResponse;
import com.dralatro.rbmanager.jixiu.mode.response.UploadPeriodFileResponse;
import com.dralatro.rbmanager.jixiu.mode.response.WXPayResponse;
import com.dralatro.rbmanager.mode.response.AIResponse;
import com.dralatro.rbmanager.mode.response.AcountStatusResponse;
import com.dralatro.rbmanager.mode.response.ActivityDetailResponse;
import com.dralatro.rbmanager.mode.response.AdminApplyResponse;
import com.dralatro.rbmanager.mode.response.AnswerListResponse;
import com.dralatro.rbmanager.mode.response.AppListResponse;
import com.dralatro.rbmanager.mode.response.AppRecordResponse;
import com.dralatro.rbmanager.mode.response.ApproveArticalResponse;
import com.dralatro.rbmanager.mode.response.ArticalContentResponse;
import com.dralatro.rbmanager.mode.response.ArticalTypesResponse;
import com.dralatro.rbmanager.mode.response.BannersResponse;
import com.dralatro.rbmanager.mode.response.BindListResponse;
import com.dralatro.rbmanager.mode.response.ChangeMobileResponse;
import com.dralatro.rbmanager.mode.response.ChangePasswordResponse;
import com.dralatro.rbmanager.mode.response.ChildInfoResponse;
import com.dralatro.rbmanager.mode.response.CollectCourseEventResponse;
import com.dralatro.rbmanager.mode.response.ControlStatusResponse;
import com.dralatro.rbmanager.mode.response.CourseDetailResponse;
import com.dralatro.rbmanager.mode.response.CourseListResponse;
import com.dralatro.rbmanager.mode.response.DailyRecommendArticals;
import com.dralatro.rbmanager.mode.response.DeviceBindSyncResponse;
import com.dralatro.rbmanager.mode.response.DeviceListResponse;
import com.dralatro.rbmanager.mode.response.DisplayStatusResponse;
import com.dralatro.rbmanager.mode.response.DownStatusResponse;
import com.dralatro.rbmanager.mode.response.EditMineProfileResponse;
import com.dralatro.rbmanager.mode.response.FeedbackQuestionResponse;
import com.dralatro.rbmanager.mode.response.FetchMessageResponse;
import com.dralatro.rbmanager.mode.response.HelpHotListResponse;
import com.dralatro.rbmanager.mode.response.HotArticalsResponse;
import com.dralatro.rbmanager.mode.response.JoinActivityResponse;
import com.dralatro.rbmanager.mode.response.JoinHistoryResponse;
import com.dralatro.rbmanager.mode.response.LessonReportResponse;
import com.dralatro.rbmanager.mode.response.LocationHistoryResponse;
import com.dralatro.rbmanager.mode.response.LocationNowResponse;
import com.dralatro.rbmanager.mode.response.MineProfileResponse;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.mode.response.MobileResetPasswordResponse;
import com.dralatro.rbmanager.mode.response.MoreHomeHotArticalsResponse;
import com.dralatro.rbmanager.mode.response.MyCollectResponse;
import com.dralatro.rbmanager.mode.response.MyCommentsResponse;
import com.dralatro.rbmanager.mode.response.MySignHistoryResponse;
import com.dralatro.rbmanager.mode.response.MySignResponse;
import com.dralatro.rbmanager.mode.response.MySimpleInfoResponse;
import com.dralatro.rbmanager.mode.response.OtherProfileResponse;
import com.dralatro.rbmanager.mode.response.PlayVideoEventResponse;
import com.dralatro.rbmanager.mode.response.RecommendVideosResponse;
import com.dralatro.rbmanager.mode.response.ScreenShotResponse;
import com.dralatro.rbmanager.mode.response.SetAnswerStatusResponse;
import com.dralatro.rbmanager.mode.response.SetTimeResponse;
import com.dralatro.rbmanager.mode.response.TimeSettingResponse;
import com.dralatro.rbmanager.mode.response.TodayTimeSettingResponse;
import com.dralatro.rbmanager.mode.response.UnbindWechatResponse;
import com.dralatro.rbmanager.mode.response.UploadHeadImgResponse;
import com.dralatro.rbmanager.mode.response.UploadUseTimeResponse;
import com.dralatro.rbmanager.mode.response.UserAgreementResponse;
import com.dralatro.rbmanager.mode.response.UserMessageResponse;
import com.dralatro.rbmanager.mode.response.VerifyCodeResponse;
import com.dralatro.rbmanager.mode.response.ViewArticalEventResponse;
import com.dralatro.rbmanager.mode.response.WXInfoResponse;
import com.dralatro.rbmanager.mode.response.WeekListResponse;
import com.dralatro.rbmanager.mode.response.WeeklyReportResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络请求API
 */
public interface ApiService {

    /********************************极希微信************************************/
    //获取AccessToken
    @GET("https://api-auth-hub.example/oauth2/refresh")
    Observable<RefreshTokenResponse> refreshToken(@QueryMap Map<String, Object> map);

    /**
     * Unlike refreshToken, this call splits its input: the first map goes into the URL query
     * string and the second is form-encoded into the POST body, so a key put in the wrong map
     * reaches the server in a different place. Retrofit throws IllegalArgumentException when
     * building the request if either map is null or holds a null key or value, so optional entries
     * must be left out rather than set to null. An empty field map still builds, giving an empty
     * form body.
     */
    @FormUrlEncoded
    @POST("https://api-auth-hub.example/oauth2/token")
    Observable<OauthTokenResponse> getTokenInfo(@QueryMap Map<String, Object> map,
                                                @FieldMap Map<String, Object> field);

    //上传用户头像
    @Multipart
    @POST("https://account.example/upload/avatar")
    Observable<UploadHeadImgResponse> uploadHeadImage(@QueryMap Map<String, Object> headerMap, @Part MultipartBody.Part file);

    @Multipart
    @POST("https://account.example/upload/avatar2")
    Observable<UploadHeadImgResponse> uploadHeadImage2(@QueryMap Map<String, Object> headerMap, @Part MultipartBody.Part file);

    @Streaming
    @GET()
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    //获取微信信息
    @GET("https://api-aide.example/api/wechat_user_info")
    Observable<WXInfoResponse> getWXInfo(@Query("sn") String sn, @Query("code") String code);

    //注册或者登录
    @GET("https://api-aide.example/api/mobile_register")
    Observable<MobileRegisterResponse> mobileRegister(@QueryMap Map<String, Object> header);

    /**
     * As with mobileRegister, the map parameter here is a query map, so each entry becomes a URL
     * parameter. For example, {sn=A1, code=1234} is sent as ?sn=A1&code=1234, in the map's
     * iteration order. MobileRegisterResponse is shared with mobileRegister, weixinRegister and
     * weixinLogin, so a change to that class affects how all four replies are parsed.
     */
    @GET("https://api-aide.example/api/mobile_login")
    Observable<MobileRegisterResponse> mobileLogin(@QueryMap Map<String, Object> header);

    /**
     * Map values are turned into text by Retrofit's string conversion, which by default calls
     * toString. An Integer 5 goes out as "5", and any other object sends whatever its toString
     * returns.
     */
    @GET("https://api-aide.example/api/wechat_register")
    Observable<MobileRegisterResponse> weixinRegister(@QueryMap Map<String, Object> map);

    @GET("https://api-aide.example/api/wechat_login")
    Observable<MobileRegisterResponse> weixinLogin(@QueryMap Map<String, Object> map);

    /**
     * Goes to the same host as the profile and avatar calls, not the one used by weixinRegister
     * and weixinLogin, so unbinding and registering reach different services.
     */
    @GET("https://account.example/wx/unregister")
    Observable<UnbindWechatResponse> unbindWechat(@QueryMap Map<String, Object> map);

    //故障机获取有效期
    @GET("https://api-repair-hub.example/repair/v1/period")
    Observable<DevicePeriodInfoResponse> getDevicePeriodInfo(@QueryMap Map<String, Object> map);

    //故障机上传发票和报告
    @Multipart
    @POST("https://api-repair-hub.example/repair/upload_file ")
    Observable<UploadPeriodFileResponse> uploadFile(@QueryMap Map<String, Object> map,
                                                    @Part MultipartBody.Part file);

    //故障机上传发票和报告
    @Multipart
    @POST("https://api-repair-hub.example/repair/period_file ")
    Observable<UploadPeriodFileResponse> uploadPeriodFile(@QueryMap Map<String, Object> map,
                                                    @Part MultipartBody.Part file);

    //选择机型
    @GET("https://api-repair-hub.example/repair/machine_category")
    Observable<MachineCategoryResponse> getMachineCategory(@QueryMap Map<String, Object> map);

    //获取故障提交故障型号列表
    @GET("https://api-repair-hub.example/repair/fault_equip_info")
    Observable<EquipInfoResponse> getFaultEquipInfo(@QueryMap Map<String, Object> map);

    //获取故障机维修价格配件
    @GET("https://api-repair-hub.example/repair/accessory")
    Observable<PriceAccessoryResponse> getPriceAccessory(@QueryMap Map<String, Object> map);

    //提交故障机故障信息
    @POST("https://api-repair-hub.example/repair/add")
    Observable<RepairAddResponse> repairAdd(@QueryMap Map<String, Object> map);

    //故障机保修和维修状态查询
    @GET("https://api-repair-hub.example/repair/machine")
    Observable<SearchMachineResponse> searchMachine(@QueryMap Map<String, Object> map);

    //故障机详情
    @GET("https://api-repair-hub.example/repair/detail")
    Observable<RepairDetailResponse> getRepairDetail(@QueryMap Map<String, Object> map);

    //故障机历史
    @GET("https://api-repair-hub.example/repair/history")
    Observable<HistoryResponse> getRepairHistory(@QueryMap Map<String, Object> map);

    //故障机免费自测列表
    @GET("https://api-repair-hub.example/repair/self_test_list")
    Observable<SelfTestListResponse> getSelfTestList(@QueryMap Map<String, Object> map);

    //故障机报修
    @POST("https://api-repair-hub.example/repair/change")
    Observable<RepairChangeResponse> repairChange(@QueryMap Map<String, Object> map);

    //故障机确认完成
    @POST("https://api-repair-hub.example/repair/finish")
    Observable<FinishInfoResponse> getFinishInfo(@QueryMap Map<String, Object> map);

    //故障机取消报修
    @GET("https://api-repair-hub.example/repair/cancel")
    Observable<CancelRepairResponse> cancelRepair(@QueryMap Map<String, Object> map);

    //故障机物流信息
    @GET("https://api-repair-hub.example/repair/exp_route")
    Observable<LogisticInformationResponse> getLogisticInformation(@QueryMap Map<String, Object> map);

    //获取地区信息
    @GET("https://api-repair-hub.example/repair/region")
    Observable<RegionResponse> getRegionInfo(@QueryMap Map<String, Object> map);

    /**
     * This and the other repair lookups carry all of their inputs in the query map.
     * ExpFilterResponse is used by no other method, so it can change without affecting other
     * calls.
     */
    @GET("https://api-repair-hub.example/repair/exp_filter")
    Observable<ExpFilterResponse> expFilter(@QueryMap Map<String, Object> map);

    @GET("https://api-repair-hub.example/repair/ban")
    Observable<BanResponse> getBan(@QueryMap Map<String, Object> map);

    /**
     * A plain read: each subscription to the returned Observable fetches the explanation again.
     * Nothing is cached at this layer.
     */
    @GET("https://api-repair-hub.example/repair/explain")
    Observable<ExplainResponse> getExplain(@QueryMap Map<String, Object> map);

    @GET("https://api-repair-hub.example/repair/self_test_damage")
    Observable<SelfTestDamageResponse> getSelfTestDamage(@QueryMap Map<String, Object> map);

    @POST("https://api-repair-hub.example/repair/self_test_appraise")
    Observable<SelfTestAppraiseResponse> selfTestAppraise(@QueryMap Map<String, Object> map);

    //联系人
    @GET("https://api-repair-hub.example/repair/contacts")
    Observable<ContactListResponse> getContactList(@QueryMap Map<String, Object> map);
    //添加联系人
    @POST("https://api-repair-hub.example/repair/add_contact")
    Observable<AddContactResponse> addContact(@QueryMap Map<String, Object> map);
    //编辑联系人
    @POST("https://api-repair-hub.example/repair/update_contact")
    Observable<AddContactResponse> editContact(@QueryMap Map<String, Object> map);
    //删除联系人
    @POST("https://api-repair-hub.example/repair/drop_contact")
    Observable<DeleteContactResponse> deleteContact(@QueryMap Map<String, Object> map);
    //修改故障机地址
    @POST("https://api-repair-hub.example/repair/change_address")
    Observable<ChangeContactResponse> changeAddress(@QueryMap Map<String, Object> map);
    //支付宝支付
    @POST("https://api-repair-hub.example/repair/alipay")
    Observable<AliPayResponse> getALiPayInfo(@QueryMap Map<String, Object> params);

    //微信支付
    @POST("https://api-repair-hub.example/repair/wxpay")
    Observable<WXPayResponse> getWXPayInfo(@QueryMap Map<String, Object> params);

    //评价故障机维修
    @POST("https://api-repair-hub.example/repair/appraise")
    Observable<AppraiseResponse> appraiseRepair(@QueryMap Map<String, Object> params);

/*******************************************家长管控***********************************************/
    /**
     * 家长管控用户绑定设备
     */
    @GET("https://api-aide.example/api/parent_control/device_bind")
    Observable<DeviceBindSyncResponse> bindDevice(@QueryMap Map<String, Object> params);

    /**
     * 家长管控用户解绑设备
     */
    @GET("https://api-aide.example/api/parent_control/device_unbind")
    Observable<DeviceBindSyncResponse> unBindDevice(@QueryMap Map<String, Object> params);

    /**
     * Reads the state that setDownloadStatus changes. The setter's reply is parsed as
     * DeviceBindSyncResponse, not DownStatusResponse, so reading the state afterwards needs a
     * separate call to this method.
     */
    @GET("https://api-aide.example/api/parent_control/download_status")
    Observable<DownStatusResponse> getDownloadStatus(@QueryMap Map<String, Object> params);

    /**
     * Read side of setDisplayStatus; as with the download pair, the getter and setter parse
     * different response classes.
     */
    @GET("https://api-aide.example/api/parent_control/display_status")
    Observable<DisplayStatusResponse> getDisplayStatus(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/control_status")
    Observable<ControlStatusResponse> getControlStatus(@QueryMap Map<String, Object> params);

    /**
     * Although this changes state, it is sent as a GET, so the new value must be one of the query
     * map entries. DeviceBindSyncResponse is shared by six methods (bindDevice, unBindDevice, both
     * status setters, controlApps and deviceBindSync), so editing that class alters parsing for
     * all of them.
     */
    @GET("https://api-aide.example/api/parent_control/set_download_status")
    Observable<DeviceBindSyncResponse> setDownloadStatus(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/set_display_status")
    Observable<DeviceBindSyncResponse> setDisplayStatus(@QueryMap Map<String, Object> params);

    /**
     * Also replies with DeviceBindSyncResponse. Which apps are affected and how is entirely up to
     * the keys the caller puts in the map.
     */
    @GET("https://api-aide.example/api/parent_control/control_app")
    Observable<DeviceBindSyncResponse> controlApps(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/child_info")
    Observable<ChildInfoResponse> getChildInfo(@QueryMap Map<String, Object> params);

    /**
     * device_list is a different path from the bind_list call further down, and the two parse into
     * different classes, DeviceListResponse and BindListResponse.
     */
    @GET("https://api-aide.example/api/parent_control/device_list")
    Observable<DeviceListResponse> getBindDeviceList(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/answer_list")
    Observable<AnswerListResponse> answerList(@QueryMap Map<String, Object> params);


    /**
     * Pairs with answerList above: that call reads the list, and this one sends a status change
     * for it as a GET query.
     */
    @GET("https://api-aide.example/api/parent_control/set_answer_status")
    Observable<SetAnswerStatusResponse> setAnswerStatus(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/app_list")
    Observable<AppListResponse> getAppList(@QueryMap Map<String, Object> params);


    /**
     * Reads the stored time rules. getTodayTimeSetting below uses a separate path and response
     * class for the current day.
     */
    @GET("https://api-aide.example/api/parent_control/time_setting")
    Observable<TimeSettingResponse> getTimeSetting(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/today_time_setting")
    Observable<TodayTimeSettingResponse> getTodayTimeSetting(@QueryMap Map<String, Object> params);

    /**
     * setTime is a POST with only query parameters, so its body is empty. deleteTimeSetting below
     * is a GET that parses into the same SetTimeResponse, so both replies must fit that class.
     */
    @POST("https://api-aide.example/api/parent_control/set_time")
    Observable<SetTimeResponse> setTime(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/delete_time_setting")
    Observable<SetTimeResponse> deleteTimeSetting(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/app_use_record")
    Observable<AppRecordResponse> getAppRecord(@QueryMap Map<String, Object> params);

    /**
     * The request only returns a ScreenShotResponse for the given parameters; any image data it
     * refers to must be fetched by the caller, for example through downloadPicFromNet.
     */
    @GET("https://api-aide.example/api/parent_control/screenshot")
    Observable<ScreenShotResponse> screenShot(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/location_now")
    Observable<LocationNowResponse> locationNow(@QueryMap Map<String, Object> params);

    /**
     * Unlike locationNow, this returns the stored history, in LocationHistoryResponse.
     */
    @GET("https://api-aide.example/api/parent_control/location_history")
    Observable<LocationHistoryResponse> locationHistory(@QueryMap Map<String, Object> params);


    @GET("https://api-aide.example/api/parent_control/device_bind_sync")
    Observable<DeviceBindSyncResponse> deviceBindSync(@Query("sn") String sn,@Query("token") String token,@Query("unionid") String unionid);


    @GET("https://api-aide.example/api/parent_control/bind_list")
    Observable<BindListResponse> getBindList(@QueryMap Map<String, Object> params);

    /**
     * AdminApplyResponse is shared by the apply, refuse, transfer and quit calls, so all four
     * replies must fit one class. Each is a GET whose map holds every parameter.
     */
    @GET("https://api-aide.example/api/parent_control/admin_apply")
    Observable<AdminApplyResponse> adminApply(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/admin_refuse")
    Observable<AdminApplyResponse> adminRefuse(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/admin_transfer")
    Observable<AdminApplyResponse> adminTransfer(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/parent_control/admin_quit")
    Observable<AdminApplyResponse> adminQuit(@QueryMap Map<String, Object> params);



    /**
     * The home-page content calls from here on all go to the same host and take only a query map.
     */
    @GET("https://api-aide.example/api/home_banners")
    Observable<BannersResponse> getBanners(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/daily_recommend_articles")
    Observable<DailyRecommendArticals> getDailyRecommendArticals(@QueryMap Map<String, Object> params);

    /**
     * MoreHomeHotArticalsResponse is parsed for the good, hot, recommend and home-hot "more" lists
     * alike, so those four paths must return replies of the same shape.
     */
    @GET("https://api-aide.example/api/more_daily_good_articles")
    Observable<MoreHomeHotArticalsResponse> getMoreDailyGoodArticals(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/more_daily_hot_articles")
    Observable<MoreHomeHotArticalsResponse> getMoreDailyHotArticals(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/more_daily_recommend_articles")
    Observable<MoreHomeHotArticalsResponse> getMoreDailyRecommendArticals(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/more_home_hot_articles")
    Observable<MoreHomeHotArticalsResponse> getMoreHomeHotArticals(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/recommend_videos")
    Observable<RecommendVideosResponse> getRecommendVideos(@QueryMap Map<String, Object> params);

    /**
     * getTypeArticals below also parses into HotArticalsResponse, so this list and the per-type
     * list share one model.
     */
    @GET("https://api-aide.example/api/home_hot_articles")
    Observable<HotArticalsResponse> getHotArticals(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/article_detail")
    Observable<ArticalContentResponse> getArticalContent(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/article_types")
    Observable<ArticalTypesResponse> getArticalTypes(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/type_articles")
    Observable<HotArticalsResponse> getTypeArticals(@QueryMap Map<String, Object> params);

    /**
     * An event report sent as a POST with an empty body. shareArticalEvent further down reuses
     * ViewArticalEventResponse for its reply.
     */
    @POST("https://api-aide.example/api/view_article_event")
    Observable<ViewArticalEventResponse> viewArticalEvent(@QueryMap Map<String, Object> params);

    //获取用户头部数据
    @GET("https://account.example/profile/get")
    Observable<MineProfileResponse> getMineProfile(@Query("sn") String sn);

    //编辑用户资料
    @GET("https://account.example/profile/edit")
    Observable<EditMineProfileResponse> editMineProfile(@QueryMap Map<String, Object> params);

    /**
     * Approve, disapprove, collect and discollect are four separate POSTs that all reply with
     * ApproveArticalResponse. Nothing in this interface stops the same event being sent twice, and
     * each subscription makes its own request.
     */
    @POST("https://api-aide.example/api/approve_article_event")
    Observable<ApproveArticalResponse> approveArticalEvent(@QueryMap Map<String, Object> params);

    @POST("https://api-aide.example/api/disapprove_article_event")
    Observable<ApproveArticalResponse> disapproveArticalEvent(@QueryMap Map<String, Object> params);

    @POST("https://api-aide.example/api/collect_article_event")
    Observable<ApproveArticalResponse> collectArticalEvent(@QueryMap Map<String, Object> params);

    @POST("https://api-aide.example/api/discollect_article_event")
    Observable<ApproveArticalResponse> discollectArticalEvent(@QueryMap Map<String, Object> params);

    //获取其他用户资料
    @GET("https://account.example/profile/getOthers")
    Observable<OtherProfileResponse> getOthersProfile(@QueryMap Map<String, Object> params);

    /**
     * Returns the summary data for the signed-in user; the fuller profile comes from
     * getMineProfile on another host.
     */
    @GET("https://api-aide.example/api/my_simple_info")
    Observable<MySimpleInfoResponse> getMySimpleInfo(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/my_collect_articles")
    Observable<MyCollectResponse> getMyCollect(@QueryMap Map<String, Object> params);

    /**
     * A different path from getMyCollect, but it parses into the same MyCollectResponse, so both
     * replies must fit that class.
     */
    @GET("https://api-aide.example/api/my_collection")
    Observable<MyCollectResponse> getNewMyCollect(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/my_comments")
    Observable<MyCommentsResponse> getMyComments(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/activity_detail")
    Observable<ActivityDetailResponse> getActivityDetail(@QueryMap Map<String, Object> params);

    /**
     * Each PartMap entry becomes one multipart part named by its key, with the RequestBody as
     * content; a null map or value throws. With an empty PartMap and no other part, OkHttp fails
     * to build the body because a multipart body needs at least one part.
     */
    @Multipart
    @POST("https://api-aide.example/api/join_activity")
    Observable<JoinActivityResponse> joinActivity(@QueryMap Map<String, Object> headerMap,
                                                  @PartMap Map<String, RequestBody> params);

    /**
     * Same path as joinActivity, but without a body. It can be used when there is nothing to
     * upload, avoiding the empty-multipart failure; all data then travels in the query map and the
     * POST body is empty.
     */
    @POST("https://api-aide.example/api/join_activity")
    Observable<JoinActivityResponse> joinActivityNoMap(@QueryMap Map<String, Object> headerMap);

    /**
     * Use-time data is sent as a GET, so it has to fit in the query string.
     */
    @GET("https://api-aide.example/api/upload_use_time")
    Observable<UploadUseTimeResponse> uploadUseTime(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/join_history")
    Observable<JoinHistoryResponse> getJoinHistory(@QueryMap Map<String, Object> params);

    /**
     * The feedback travels as query parameters of a body-less POST, so long text lengthens the
     * URL.
     */
    @POST("https://api-aide.example/api/feedback_question")
    Observable<FeedbackQuestionResponse> feedbackQuestion(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/user_agreement")
    Observable<UserAgreementResponse> getUserAgreement(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/get_user_message")
    Observable<UserMessageResponse> getUserMessage(@QueryMap Map<String, Object> params);

    /**
     * MySignResponse is also the reply type of invitation and consummate below, so those three
     * share one model.
     */
    @GET("https://api-aide.example/api/my_sign")
    Observable<MySignResponse> mySign(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/my_sign_history")
    Observable<MySignHistoryResponse> getMySignHistory(@QueryMap Map<String, Object> params);

    /**
     * fetchMessage and getUserMessage are separate paths with separate response classes.
     */
    @GET("https://api-aide.example/api/fetch_message")
    Observable<FetchMessageResponse> fetchMessage(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/help_center")
    Observable<HelpHotListResponse> getHelpHotList(@QueryMap Map<String, Object> params);

    /**
     * Shares its response class with viewArticalEvent but goes to its own event path.
     */
    @POST("https://api-aide.example/api/share_article_event")
    Observable<ViewArticalEventResponse> shareArticalEvent(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/invitation")
    Observable<MySignResponse> invitation(@QueryMap Map<String, Object> params);

    /**
     * Parsed into MySignResponse like mySign and invitation, although it uses a different path.
     */
    @GET("https://api-aide.example/api/consummate")
    Observable<MySignResponse> consummate(@QueryMap Map<String, Object> params);

    /**
     * The study-report calls below each parse their own response class; getAI uses a shorter path
     * under the same report prefix.
     */
    @GET("https://api-aide.example/api/study_report/dt/lesson_report")
    Observable<LessonReportResponse> getLessonReport(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/study_report/dt/weekly_report")
    Observable<WeeklyReportResponse> getWeeklyReport(@QueryMap Map<String, Object> params);

    /**
     * Returns the list of weeks; a chosen entry's values presumably go into the map for
     * getWeeklyReport, but that pairing is left to the caller.
     */
    @GET("https://api-aide.example/api/study_report/dt/week_list")
    Observable<WeekListResponse> getWeekList(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/study_report/ai")
    Observable<AIResponse> getAI(@QueryMap Map<String, Object> params);


    /**
     * shareCourseEvent, playVideoEvent and collectCourseEvent all POST to the same course_event
     * path. Only the query map separates them on the server, and only the declared response class
     * separates them on the client.
     */
    @POST("http://api-super.example/api/watch/course_event")
    Observable<PlayVideoEventResponse> shareCourseEvent(@QueryMap Map<String, Object> params);

    @POST("http://api-super.example/api/watch/course_event")
    Observable<PlayVideoEventResponse> playVideoEvent(@QueryMap Map<String, Object> params);

    /**
     * Parses into CollectCourseEventResponse, the same class as cancelCollectCourseEvent, even
     * though it shares its path with two calls that parse into PlayVideoEventResponse.
     */
    @POST("http://api-super.example/api/watch/course_event")
    Observable<CollectCourseEventResponse> collectCourseEvent(@QueryMap Map<String, Object> params);

    /**
     * Undoes collectCourseEvent through its own path and replies with the same response class.
     */
    @POST("http://api-super.example/api/watch/course_cancel_event")
    Observable<CollectCourseEventResponse> cancelCollectCourseEvent(@QueryMap Map<String, Object> params);

    /**
     * The course detail comes from the same host as the course events above, while getCourseList
     * below uses another host.
     */
    @GET("http://api-super.example/api/watch/course_detail")
    Observable<CourseDetailResponse> getCourseDetail(@QueryMap Map<String, Object> params);

    @GET("https://api-aide.example/api/course_list")
    Observable<CourseListResponse> getCourseList(@QueryMap Map<String, Object> params);

    @GET("https://account.example/member/status")
    Observable<AcountStatusResponse> getAcountStatus(@Query("sn") String sn, @Query("username") String username);

    /**
     * type is a primitive int, so it is always sent: type 2 becomes type=2. Only sn and mobile can
     * be left out, by passing null.
     */
    @GET("https://account.example/mobile/verify")
    Observable<VerifyCodeResponse> getMobileVerify(@Query("sn") String sn, @Query("mobile") String mobile, @Query("type") int type);

    /**
     * The reset, rebind and change-password calls below all go to the same host as getMobileVerify
     * and carry every value in the query map. Their map keys have to match what that host expects,
     * since nothing here checks them.
     */
    @GET("https://account.example/mobile/resetpwd")
    Observable<MobileResetPasswordResponse> mobileResetPassword(@QueryMap Map<String, Object> map);

    @GET("https://account.example/mobile/rebind")
    Observable<ChangeMobileResponse> rebindMobile(@QueryMap Map<String, Object> map);

    /**
     * changePassword replies with ChangePasswordResponse. Unlike the mobile calls above, its path
     * sits under the member prefix, next to getAcountStatus.
     */
    @GET("https://account.example/member/chpwd")
    Observable<ChangePasswordResponse> changePassword(@QueryMap Map<String, Object> map);
}
