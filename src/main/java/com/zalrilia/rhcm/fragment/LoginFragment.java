/*
 * Runs sign-in as three chained asynchronous calls: the credentials with the password grant, then
 * the location list, then the indicators for the user's mode. Each call goes through Handle, which
 * passes a successful body to the next step; otherwise it re-enables the button and shows the
 * reason. The profile and token are saved only after both lists are stored. If any step fails, no
 * TOKEN is written, so MainActivity shows the sign-in screen again on the next start.
 */
package com.zalrilia.rhcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.Models.LoginResponse;
import com.zalrilia.rhcm.R;
import com.zalrilia.rhcm.SharedPref;
import com.zalrilia.rhcm.utils.HttpClient;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in, keeps the token and profile and downloads the locations and the user's
 * indicators before the Dashboard opens.
 */
public class LoginFragment extends Fragment {

    EditText UserName, Password;
    Button Login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        MainActivity.main.setTitle("Sign in");
        UserName = view.findViewById(R.id.username);
        Password = view.findViewById(R.id.password);
        Login = view.findViewById(R.id.login);
        Login.setOnClickListener(v -> {
            // Disabling the button keeps a second sign-in from starting while one runs. Failed
            // enables it again; on success the fragment is replaced instead.
            Login.setEnabled(false);
            new Handle<>(HttpClient.getHttpService().Login(UserName.getText().toString(),
                    Password.getText().toString(), "password"), this::LoggedIn);
        });
        return view;
    }

    void LoggedIn(LoginResponse login) {
        SharedPref pref = new SharedPref(getContext());
        new Handle<>(HttpClient.getHttpService().getLocations(), locations -> {
            // The locations are saved before the indicators are fetched, so a failure in the last
            // call leaves LOCATIONS saved but no token.
            pref.SaveKeyValue("LOCATIONS", new Gson().toJson(locations.getRes()));
            // The mode id from the sign-in answer decides which indicators are downloaded.
            // Indicators.GetType later filters the stored rows by mode.
            new Handle<>(HttpClient.getHttpService().GetIndicatorsForLocal(login.getModeId()), indicators -> {
                pref.SaveKeyValue("INDICATORS", new Gson().toJson(indicators.getRes()));
                pref.SaveKeyValue("SERVERID", login.getUserId());
                pref.SaveKeyValue("USERNAME", login.getUserName());
                pref.SaveKeyValue("MODEID", login.getModeId());
                pref.SaveKeyValue("LOCATIONLEVEL", login.getLocationLevel());
                // MainActivity checks TOKEN to skip sign-in, so it is written after every other
                // key.
                pref.SaveKeyValue("TOKEN", login.getAccess_token());
                getParentFragmentManager().beginTransaction().replace(R.id.content_frame, new LinkFragment()).commit();
            });
        });
    }

    /** Hands a successful answer on; any other answer or a failed call shows its reason. */
    class Handle<T> implements Callback<T> {
        /**
         * The step that runs with the response body. With Retrofit on Android it runs on the main
         * thread.
         */
        final Consumer<T> then;

        Handle(Call<T> call, Consumer<T> then) {
            this.then = then;
            // Enqueuing in the constructor means that creating a Handle starts the call; no
            // reference to it needs to be kept.
            call.enqueue(this);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A 2xx status with an empty body also counts as failure, because the next step needs
            // the body.
            if (response.isSuccessful() && response.body() != null) {
                then.accept(response.body());
                return;
            }
            // The HTTP reason phrase is the fallback. A wrong password, for example, instead shows
            // the server's own error_description text.
            String reason = response.message();
            try {
                // If the error body is missing, cannot be read or does not parse, the status
                // message stays as the reason.
                LoginResponse error = new Gson().fromJson(response.errorBody().string(), LoginResponse.class);
                if (error.getError_description() != null) {
                    reason = error.getError_description();
                }
            } catch (Exception ignored) {
            }
            Failed(reason);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Network errors and exceptions end here, and the throwable's message becomes the
            // reason.
            Failed(t.getMessage());
        }
    }

    /**
     * Shows the reason as a long toast and makes the button usable for another try.
     */
    void Failed(String reason) {
        Login.setEnabled(true);
        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
    }
}
