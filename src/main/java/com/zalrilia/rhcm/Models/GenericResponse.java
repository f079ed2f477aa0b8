package com.zalrilia.rhcm.Models;

import com.google.gson.annotations.Expose;

/** The server's answer: Err "N" when it worked, Res its message. */
public class GenericResponse {

    @Expose
    private String Err;
    @Expose
    private String Res;

    public String getErr() { return Err; }

    public String getRes() { return Res; }
}
