/*
 * Wraps the server's indicator list; LoginFragment saves Res as JSON under INDICATORS.
 */
package com.zalrilia.rhcm.Models;

import com.google.gson.annotations.Expose;
import com.zalrilia.rhcm.Database.Indicators;

import java.util.List;

public class IndicatorsResponse {

    @Expose
    private List<Indicators> Res;

    public List<Indicators> getRes() { return Res; }
}
