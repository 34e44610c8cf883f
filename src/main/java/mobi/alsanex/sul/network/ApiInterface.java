/*
 * Declares the HTTP endpoints for event registration with OTP verification, fest lists and
 * headers, seminar and higher-education slot booking, CV creation and retrieval, video CV upload
 * and job accept or reject. Retrofit builds an implementation from these annotations. Each
 * relative path is resolved against the base URL of the Retrofit instance that creates it, and
 * each method returns a Call that runs only once it is executed or enqueued.
 */
package mobi.alsanex.sul.network;

import java.util.List;

import mobi.alsanex.sul.model.JobAcceptRejectStatusModel;
import mobi.alsanex.sul.model.UserResumeCreatedModel;
import mobi.alsanex.sul.model.UserResumeModel;
import mobi.alsanex.sul.model.VideoUploadRequestModel;
import mobi.alsanex.sul.model.VideoUploadSuccessModel;
import mobi.alsanex.sul.model.event.EventCommonResponseModel;
import mobi.alsanex.sul.model.event.EventHeaderModel;
import mobi.alsanex.sul.model.event.EventsModel;
import mobi.alsanex.sul.model.event.ResendOTPModel;
import mobi.alsanex.sul.model.event.SlotBookRequestModel;
import mobi.alsanex.sul.model.event.SlotRegisterModel;
import mobi.alsanex.sul.model.event.UserRegisterEventModel;
import mobi.alsanex.sul.model.event.VerifyOptModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Registration, OTP verification and OTP resend all return EventCommonResponseModel, so
     * callers read one response shape across these steps.
     */
    @POST("api/SULFestEventRegistration")
    Call<EventCommonResponseModel> postEventRegisterModel(@Body UserRegisterEventModel model);

    @POST("api/SULVerifyEventRegOTP")
    Call<EventCommonResponseModel> postVerifyOTPModel(@Body VerifyOptModel model);

    @POST("api/ReSendSULEventRegOTP")
    Call<EventCommonResponseModel> postReSendOTPModel(@Body ResendOTPModel model);

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so passing null
     * for UID, OID or type sends the request without that key.
     */
    @GET("api/getSULFestList")
    Call<List<EventsModel>> getSULFestList(@Query("UID") Integer UID, @Query("OID") Integer OID, @Query("type") Integer type);

    @GET("api/getSULEventHeader")
    Call<EventHeaderModel> getSULEventHeader(@Query("UID") Integer UID, @Query("OID") Integer OID);

    @POST("api/SulSeminarRegisteration")
    Call<SlotRegisterModel> postSlotBookSeminar(@Body SlotBookRequestModel model);

    @POST("api/SulSeminarRegistrationMultiSlots")
    Call<SlotRegisterModel> postSlotBookSeminarMulti(@Body SlotBookRequestModel model);

    @POST("api/SulHigherEducationRegistration")
    Call<SlotRegisterModel> postSlotBookHigherEducation(@Body SlotBookRequestModel model);

    @POST("api/CreateCV")
    Call<UserResumeCreatedModel> postUserResumeDetail(@Body UserResumeModel model);

    @POST("api/CreateVideoCV")
    Call<VideoUploadSuccessModel> postUserResumeVideo(@Body VideoUploadRequestModel model);

    /**
     * Sent as multipart form data: UID, OID and EXTN each become a part named by its annotation,
     * while the file part carries the name and headers it was built with.
     */
    @Multipart
    @POST("api/DocumentUpload/VideoCVUpload")
    Call<VideoUploadSuccessModel> uploadImageFile(@Part("UID") RequestBody UID, @Part("OID") RequestBody OID,
                                                  @Part("EXTN") RequestBody EXTN, @Part MultipartBody.Part file);
    //Apply job
    @GET("api/acceptandrejectjob")
    Call<JobAcceptRejectStatusModel> setJobApplyStatus(@Query("iduser") Integer iduser, @Query("idjob") String idjob,
                                                       @Query("status") String status);
    @GET("api/getCVDetails")
    Call<UserResumeModel> getUserResumeDetail(@Query("UID") Integer UID, @Query("OID") Integer OID);

}
