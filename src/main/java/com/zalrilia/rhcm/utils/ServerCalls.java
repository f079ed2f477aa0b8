/*
 * Sends a finished checklist to the server with the stored token as a Bearer header and reports
 * the outcome through OnGenericResult. getInstance creates one shared instance on first use. Save
 * reads the token on each call, so it always uses the one from the latest sign-in.
 */
package com.zalrilia.rhcm.utils;

import com.zalrilia.rhcm.AppController;
import com.zalrilia.rhcm.Database.SaveInspections;
import com.zalrilia.rhcm.Models.GenericResponse;
import com.zalrilia.rhcm.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The calls to the server that need the signed-in user's token. */
public class ServerCalls {

    private static ServerCalls instance;

    public interface OnGenericResult {
        void onSuccess(GenericResponse response);

        void onFailed(int code, String message);
    }

    public static ServerCalls getInstance() {
        if (instance == null) {
            instance = new ServerCalls();
        }
        return instance;
    }

    public void Save(SaveInspections inspections, OnGenericResult result) {
        String token = new SharedPref(AppController.getInstance()).GetKeyValue("TOKEN");
        HttpClient.getHttpService().Save("Bearer " + token, inspections).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    result.onSuccess(response.body());
                } else {
                    // A non-2xx status, or a 2xx status with no body, gives the HTTP code and
                    // reason phrase.
                    result.onFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // Code 0 marks a call that never got a response, such as one that failed on the
                // network.
                result.onFailed(0, t.getMessage());
            }
        });
    }
}
