package com.zalrilia.rhcm.Database;

import com.google.gson.annotations.Expose;

/** A division, district, tehsil or health facility ("Type"), under its parent's Id. */
public class Location {

    @Expose
    private Integer Id;
    @Expose
    private String Name;
    @Expose
    private String Type;
    @Expose
    private Integer ParentId;
    @Expose
    private String HFMISCode;

    public Integer getId() { return Id; }

    public String getName() { return Name; }

    public String getType() { return Type; }

    public Integer getParentId() { return ParentId; }

    public String getHFMISCode() { return HFMISCode; }
}
