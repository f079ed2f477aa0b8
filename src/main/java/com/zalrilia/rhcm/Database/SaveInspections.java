/*
 * Carries one finished checklist to the server: the facility code, the mode, the position where it
 * was filled in, and one Monitoringchild per row. ServerCalls.Save sends it as the request body.
 * It offers only setters, so it is built field by field and then handed over whole.
 */
package com.zalrilia.rhcm.Database;

import com.google.gson.annotations.Expose;

import java.util.List;

/** One submitted checklist: the facility, the mode, where it was taken and a child per row. */
public class SaveInspections {

    /**
     * One entry per row, kept in the order of the list passed to setMonitoringchild.
     */
    @Expose
    private List<Monitoringchild> Monitoringchild;
    @Expose
    private String Hfmiscode;
    @Expose
    private String ModeTypeId;
    /**
     * Lattitude and Longitude are boxed Doubles, so each stays null unless it is set.
     * AppController.location is null until the first fix arrives.
     */
    @Expose
    private Double Lattitude;
    @Expose
    private Double Longitude;

    public void setMonitoringchild(List<Monitoringchild> Monitoringchild) { this.Monitoringchild = Monitoringchild; }

    public void setHfmiscode(String Hfmiscode) { this.Hfmiscode = Hfmiscode; }

    public void setModeTypeId(String ModeTypeId) { this.ModeTypeId = ModeTypeId; }

    public void setLattitude(Double Lattitude) { this.Lattitude = Lattitude; }

    public void setLongitude(Double Longitude) { this.Longitude = Longitude; }

    /**
     * The answer to one row, identified by MonitoringMastId and IndicatorId. It repeats the
     * user-entered fields of Indicators and adds PersonName, PersonHrId and a Leave flag, none of
     * which Indicators has.
     */
    public static class Monitoringchild {

        @Expose
        private Integer MonitoringMastId;
        @Expose
        private Integer IndicatorId;
        @Expose
        private String ImagePath;
        @Expose
        private String Answer;
        @Expose
        private String PersonStatus;
        @Expose
        private String PersonName;
        @Expose
        private String PersonHrId;
        /**
         * A boxed Boolean, so it stays null until setLeave is called.
         */
        @Expose
        private Boolean Leave;
        @Expose
        private String LeaveType;
        @Expose
        private String Option1;
        @Expose
        private String Option2;
        @Expose
        private String Option3;
        @Expose
        private String Option4;
        @Expose
        private String Option5;
        @Expose
        private String Option6;
        @Expose
        private String Authorized;
        @Expose
        private String AuthorizedBy;

        public void setMonitoringMastId(Integer MonitoringMastId) { this.MonitoringMastId = MonitoringMastId; }

        public void setIndicatorId(Integer IndicatorId) { this.IndicatorId = IndicatorId; }

        public void setImagePath(String ImagePath) { this.ImagePath = ImagePath; }

        public void setAnswer(String Answer) { this.Answer = Answer; }

        public void setPersonStatus(String PersonStatus) { this.PersonStatus = PersonStatus; }

        public void setPersonName(String PersonName) { this.PersonName = PersonName; }

        public void setPersonHrId(String PersonHrId) { this.PersonHrId = PersonHrId; }

        public void setLeave(Boolean Leave) { this.Leave = Leave; }

        public void setLeaveType(String LeaveType) { this.LeaveType = LeaveType; }

        public void setOption1(String Option1) { this.Option1 = Option1; }

        public void setOption2(String Option2) { this.Option2 = Option2; }

        public void setOption3(String Option3) { this.Option3 = Option3; }

        public void setOption4(String Option4) { this.Option4 = Option4; }

        public void setOption5(String Option5) { this.Option5 = Option5; }

        public void setOption6(String Option6) { this.Option6 = Option6; }

        public void setAuthorized(String Authorized) { this.Authorized = Authorized; }

        public void setAuthorizedBy(String AuthorizedBy) { this.AuthorizedBy = AuthorizedBy; }
    }
}
