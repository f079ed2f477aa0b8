/*
 * Holds the fields of a sign-in answer. LoginFragment saves the token, user id, name, mode and
 * location level from it. It also parses the error body of any failed call into this type, to read
 * error_description.
 */
package com.zalrilia.rhcm.Models;

import com.google.gson.annotations.Expose;

/** The token and the signed-in user's profile; a refused sign-in carries error_description. */
public class LoginResponse {

    @Expose
    private String access_token;
    @Expose
    private String UserId;
    @Expose
    private String UserName;
    @Expose
    private String ModeId;
    @Expose
    private String LocationLevel;
    @Expose
    private String error_description;

    public String getAccess_token() { return access_token; }

    public String getUserId() { return UserId; }

    public String getUserName() { return UserName; }

    public String getModeId() { return ModeId; }

    public String getLocationLevel() { return LocationLevel; }

    public String getError_description() { return error_description; }
}
