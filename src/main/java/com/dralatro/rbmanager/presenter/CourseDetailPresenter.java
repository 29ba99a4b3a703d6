package com.dralatro.rbmanager.presenter;

import com.dralatro.rbmanager.base.BasePresenter;
import com.dralatro.rbmanager.mode.response.CollectCourseEventResponse;
import com.dralatro.rbmanager.mode.response.CourseDetailResponse;
import com.dralatro.rbmanager.mode.response.PlayVideoEventResponse;
import com.dralatro.rbmanager.presenter.view.ICourseDetailView;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * The course screen's calls to the course service; the error status of each is the one
 * ICourseDetailView names.
 */
public class CourseDetailPresenter extends BasePresenter<ICourseDetailView> {

    /**
     * The course routes of rbmanager's ApiService.
     */
    interface CourseApi {
        String HOST = "http://api-super.example/api/watch/";

        CourseApi SERVICE = new Retrofit.Builder()
                .baseUrl(HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(CourseApi.class);

        @GET(HOST + "course_detail")
        Observable<CourseDetailResponse> getCourseDetail(@QueryMap Map<String, Object> params);

        @POST(HOST + "course_event")
        Observable<CollectCourseEventResponse> collectCourseEvent(@QueryMap Map<String, Object> params);

        @POST(HOST + "course_cancel_event")
        Observable<CollectCourseEventResponse> cancelCollectCourseEvent(@QueryMap Map<String, Object> params);

        @POST(HOST + "course_event")
        Observable<PlayVideoEventResponse> playVideoEvent(@QueryMap Map<String, Object> params);

        @POST(HOST + "course_event")
        Observable<PlayVideoEventResponse> shareCourseEvent(@QueryMap Map<String, Object> params);
    }

    public CourseDetailPresenter(ICourseDetailView view) {
        super(view);
    }

    public void getCourseDetail(Map<String, Object> params) {
        request(CourseApi.SERVICE.getCourseDetail(params), 1, r -> mvpView.onGetCourseDetailSuccess(r));
    }

    public void collectCourseEvent(Map<String, Object> params) {
        request(CourseApi.SERVICE.collectCourseEvent(params), 2, r -> mvpView.onCollectCourseEventSuccess(r));
    }

    public void cancelCollectCourseEvent(Map<String, Object> params) {
        request(CourseApi.SERVICE.cancelCollectCourseEvent(params), 3, r -> mvpView.onCancelCollectCourseEventSuccess(r));
    }

    public void playVideoEvent(Map<String, Object> params) {
        request(CourseApi.SERVICE.playVideoEvent(params), 4, r -> mvpView.onPlayVideoEventSuccess(r));
    }

    public void shareCourseEvent(Map<String, Object> params) {
        request(CourseApi.SERVICE.shareCourseEvent(params), 5, r -> mvpView.onShareCourseEventSuccess(r));
    }

    private <T> void request(Observable<T> call, final int status, final Action1<T> onAnswer) {
        addSubscription(call, new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mvpView != null) {
                    mvpView.onError(e, status);
                }
            }

            @Override
            public void onNext(T t) {
                if (mvpView != null) {
                    onAnswer.call(t);
                }
            }
        });
    }
}
