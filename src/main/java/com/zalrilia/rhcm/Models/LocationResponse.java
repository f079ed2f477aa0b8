/*
 * Wraps the server's location list; LoginFragment saves Res as JSON under LOCATIONS.
 */
package com.zalrilia.rhcm.Models;

import com.google.gson.annotations.Expose;
import com.zalrilia.rhcm.Database.Location;

import java.util.List;

public class LocationResponse {

    @Expose
    private List<Location> Res;

    public List<Location> getRes() { return Res; }
}
