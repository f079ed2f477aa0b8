/*
 * Keeps one lazily built Retrofit instance and hands out proxies for the server's HttpService
 * endpoints. The first getHttpService call sets OkHttp timeouts, a Gson that handles only fields
 * marked @Expose and reads lenient JSON, a base URL from the rhcm.server system property with a
 * built-in default, and an executor that delivers enqueued callbacks on the main thread. Later
 * calls reuse that instance but create a new proxy each time.
 */
package com.zalrilia.rhcm.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrilia.rhcm.Database.ClosedMaster;
import com.zalrilia.rhcm.Database.Inspections;
import com.zalrilia.rhcm.Database.SaveInspections;
import com.zalrilia.rhcm.Models.AppVersion;
import com.zalrilia.rhcm.Models.GenericResponse;
import com.zalrilia.rhcm.Models.GetIndicatorsBody;
import com.zalrilia.rhcm.Models.GetProfileBody;
import com.zalrilia.rhcm.Models.GetProfileResponse;
import com.zalrilia.rhcm.Models.IndicatorsResponse;
import com.zalrilia.rhcm.Models.InspectionSaveModel;
import com.zalrilia.rhcm.Models.LocationResponse;
import com.zalrilia.rhcm.Models.LoginResponse;
import com.zalrilia.rhcm.Models.MedicineIndicatorResponse;
import com.zalrilia.rhcm.Models.VehiclesResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HttpClient {

    /**
     * Null until the first getHttpService call, then kept for the life of the process.
     */
    private static Retrofit client;

    /**
     * Each method returns an unexecuted Call the caller must execute or enqueue; the Authorization
     * parameters carry the full header value.
     */
    public interface HttpService
    {
        /**
         * Sends the credentials and grant type as form-encoded fields to the token endpoint.
         */
        @FormUrlEncoded
        @POST("Token")
        Call<LoginResponse> Login(@Field("Username")String Username,
                                  @Field("Password") String Password,
                                  @Field("grant_type") String grant_type);


        @GET("CheckIsLocked")
        Call<GenericResponse> CheckLocked(@Header("Authorization") String Authorization,@Query("HfId") int hfId);

        @GET("GetDesignations")
        Call<GenericResponse> getOfficers(@Header("Authorization") String Authorization);


        @GET("GetLocations")
        Call<LocationResponse> getLocations();

        @GET("GetVehicals")
        Call<VehiclesResponse> GetVehicles();

        @POST("AddMonitoring")
        Call<GenericResponse> SaveInspection(@Header("Authorization") String Authorization,@Body InspectionSaveModel model);

        @POST("Save")
        Call<GenericResponse> Save(@Header("Authorization") String Authorization,@Body SaveInspections model);

        @POST("SaveOld")
        Call<GenericResponse> SaveUnsyncRecord(@Header("Authorization") String Authorization,@Body Inspections model );

        @GET("GetIndicators")
        Call<IndicatorsResponse> GetIndicatorsForLocal(@Query("id") String id);

        @POST("AddClosedHF")
        Call<GenericResponse> SaveUnsyncRecordClosed(@Header("Authorization") String Authorization,@Body ClosedMaster model);

        @GET("AppVersion")
        Call<AppVersion> getAppVersion();

        /**
         * Shares its endpoint with GetMedicineIndicators below; the two differ only in the model
         * Gson parses the response into.
         */
        @POST("GetVacancyMedicineInfo")
        Call<IndicatorsResponse> GetIndicators(@Body GetIndicatorsBody body);

        @POST("GetVacancyMedicineInfo")
        Call<MedicineIndicatorResponse> GetMedicineIndicators(@Body GetIndicatorsBody body);

        @POST("GetProfile")
        Call<GetProfileResponse> GetProfiles(@Body GetProfileBody body);
    }


    public static HttpService getHttpService()
    {
        if(client==null)
        {
            // A connection may take up to 30 seconds and each read may wait up to 100 seconds
            // before the call fails.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            // Model fields without @Expose are skipped both when bodies are written and when
            // responses are read.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setLenient()
                    .create();
            client = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(System.getProperty("rhcm.server", "http://203.0.113.10:1107/"))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        // Builds a new proxy per call, but all of them share the cached client and its settings.
        return client.create(HttpService.class);
    }
}
