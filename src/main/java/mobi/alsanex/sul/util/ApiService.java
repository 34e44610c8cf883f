/*
 * Declares the Retrofit calls for banners, referral history, career evaluation, job categories,
 * job preferences, study-abroad tiles and profile image upload. Each method returns an unexecuted
 * Call, which the caller runs with execute or enqueue. Each path is resolved against the base URL
 * of the Retrofit instance that creates the proxy. For the GET methods, each map entry becomes one
 * query parameter.
 */
package mobi.alsanex.sul.util;

import java.util.ArrayList;
import java.util.Map;

import mobi.alsanex.sul.model.ProfileResponse;
import mobi.alsanex.sul.module.ApplyJobsResponse;
import mobi.alsanex.sul.module.BannerResponse;
import mobi.alsanex.sul.module.BriefBannerResponse;
import mobi.alsanex.sul.module.JobPrefResponse;
import mobi.alsanex.sul.module.OurBannerResponse;
import mobi.alsanex.sul.module.ReferralHistoryResponse;
import mobi.alsanex.sul.module.assessmentResponse;
import mobi.alsanex.sul.module.careerResponse;
import mobi.alsanex.sul.module.studyAbroadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("api/getBannerList?")
    Call<OurBannerResponse> getBanner(@QueryMap Map<String, String> map);

    @GET("api/getBannerAdContent?")
    Call<BriefBannerResponse> getBriefBanner(@QueryMap Map<String, String> map);

    @GET("api/getReferralHistory?")
    Call<ArrayList<ReferralHistoryResponse>> getReferralHistory(@QueryMap Map<String, String> map);

    @GET("api/getCEAssessmentDetail?")
    Call<assessmentResponse>getCareer(@QueryMap Map<String,String>map);

    @GET("api/getCareerEvaluationData")
    Call<careerResponse>getCarerrEvaluationData(@QueryMap Map<String,String>map);

    @GET("api/getJobCategoryList?")
    Call<ApplyJobsResponse>getApplyJobs(@QueryMap Map<String,String>map);

    /**
     * UID, OID and EXTN are sent as parts named after their annotations, and the file part carries
     * the name and headers the caller built into it.
     */
    @Multipart
    @POST("api/UpdateSULProfileImage/ProfileDPUpdate")
    Call<ProfileResponse> uploadImageFile(@Part("UID")RequestBody uId,@Part("OID")RequestBody oId, @Part("EXTN") RequestBody extension, @Part MultipartBody.Part part);


    @GET("api/getJobPrefStatus?")
    Call<JobPrefResponse> getJobPref(@QueryMap Map<String, String> map);

    @GET("api/getBannerContent?")
    Call<BannerResponse>getStudyAbroadBanner(@QueryMap Map<String,String>map);


    /**
     * Requests the same path as Url.getStudyAbroad, but here Retrofit builds the query from the
     * map instead of string concatenation.
     */
    @GET("api/getCategoryTileListForNonLearning?")
    Call<studyAbroadResponse>getStudyAbroad(@QueryMap Map<String,String>map);

}
