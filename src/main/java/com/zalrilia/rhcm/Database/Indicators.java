/*
 * Describes one checklist row and reads the stored rows back out of preferences. Gson fills the
 * fields from the server's list, which LoginFragment saves as JSON under the key INDICATORS.
 * GetType parses that whole list on every call and keeps the rows whose Category and ModesId equal
 * its arguments. IndicatorsAdapter builds each row's inputs from its hints, option count, field
 * type and target. The user's answers belong in Answer, Option1 to Option6 and ImagePath on the
 * same object.
 */
package com.zalrilia.rhcm.Database;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.zalrilia.rhcm.AppController;
import com.zalrilia.rhcm.SharedPref;

import java.util.ArrayList;
import java.util.List;

/** One checklist row as the server sends it, with the user's entries (Answer, Option1..6, ImagePath). */
public class Indicators {

    @Expose
    private String Sync;
    @Expose
    private Integer MonitoringMastId;
    @Expose
    private Integer IndicatorId;
    @Expose
    private String IndicatorName;
    @Expose
    private String Category;
    @Expose
    private String SubCategory;
    @Expose
    private String hFType;
    /**
     * Chooses what IndicatorsAdapter builds: "radio", "number", "text" or "verify". Any other
     * value, including null, gives a row with no inputs apart from the optional picture button.
     */
    @Expose
    private String FieldType;
    /**
     * Kept as text, and GetType compares it with equals, so "2" matches only "2".
     */
    @Expose
    private String ModesId;
    /**
     * Hint1 to Hint10 label the inputs: the radio button texts or the hints of the number fields.
     * Only Hint1 is used by "text" and "verify" rows.
     */
    @Expose
    private String Hint1;
    @Expose
    private String Hint2;
    @Expose
    private String Hint3;
    @Expose
    private String Hint4;
    @Expose
    private String Hint5;
    @Expose
    private String Hint6;
    @Expose
    private String Hint7;
    @Expose
    private String Hint8;
    @Expose
    private String Hint9;
    @Expose
    private String Hint10;
    /**
     * While this is null the adapter labels the button "Take picture"; once it is set, the label
     * is "Retake picture".
     */
    @Expose
    private String ImagePath;
    /**
     * Only the exact text "true" adds the camera button.
     */
    @Expose
    private String HavePicture;
    /**
     * For a radio row, the button whose hint equals this text starts checked. For a verify row,
     * only "true" starts the box checked.
     */
    @Expose
    private String Answer;
    /**
     * The adapter parses this as a whole number and treats null as zero. It must be 0 to 10 for
     * radio rows and 0 to 6 for number rows, because it indexes the hint and option arrays.
     */
    @Expose
    private String OptionsCount;
    @Expose
    private String PersonStatus;
    @Expose
    private String LeaveType;
    @Expose
    private String Authorized;
    @Expose
    private String AuthorizedBy;
    @Expose
    private String CharLimit;
    /**
     * Option1 to Option6 give the starting text of the number fields in order. Option1 also gives
     * the starting text of a "text" row's single field.
     */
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
    /**
     * The adapter hides the target line when this is null.
     */
    @Expose
    private String Target;

    /**
     * The stored indicators of one category and mode, in the order the server sent them; null
     * while no indicators have been downloaded.
     */
    public static List<Indicators> GetType(String category, String modeId) {
        // The Application instance must already exist, because it supplies the Context.
        String stored = new SharedPref(AppController.getInstance()).GetKeyValue("INDICATORS");
        // Null here means nothing has been downloaded yet. That differs from a download with no
        // matching rows, which returns an empty list.
        if (stored == null) {
            return null;
        }
        // The TypeToken gives Gson the element type, which a plain List class would not carry.
        List<Indicators> all = new Gson().fromJson(stored, new TypeToken<List<Indicators>>() {}.getType());
        List<Indicators> list = new ArrayList<>();
        for (Indicators indicators : all) {
            // The null checks drop rows that have no category or mode. A null argument matches no
            // row. For example, with rows (Attendance, 2), (Attendance, 3) and (Clinical Data, 2),
            // GetType("Attendance", "2") returns only the first.
            if (indicators.Category != null && indicators.Category.equals(category)
                    && indicators.ModesId != null && indicators.ModesId.equals(modeId)) {
                list.add(indicators);
            }
        }
        // The rows keep the order of the stored list.
        return list;
    }

    public String getSync() { return Sync; }

    public void setSync(String Sync) { this.Sync = Sync; }

    public Integer getMonitoringMastId() { return MonitoringMastId; }

    public void setMonitoringMastId(Integer MonitoringMastId) { this.MonitoringMastId = MonitoringMastId; }

    public Integer getIndicatorId() { return IndicatorId; }

    public void setIndicatorId(Integer IndicatorId) { this.IndicatorId = IndicatorId; }

    public String getIndicatorName() { return IndicatorName; }

    public void setIndicatorName(String IndicatorName) { this.IndicatorName = IndicatorName; }

    public String getCategory() { return Category; }

    public void setCategory(String Category) { this.Category = Category; }

    public String getSubCategory() { return SubCategory; }

    public void setSubCategory(String SubCategory) { this.SubCategory = SubCategory; }

    public String gethFType() { return hFType; }

    public void sethFType(String hFType) { this.hFType = hFType; }

    public String getFieldType() { return FieldType; }

    public void setFieldType(String FieldType) { this.FieldType = FieldType; }

    public String getModesId() { return ModesId; }

    public void setModesId(String ModesId) { this.ModesId = ModesId; }

    public String getHint1() { return Hint1; }

    public void setHint1(String Hint1) { this.Hint1 = Hint1; }

    public String getHint2() { return Hint2; }

    public void setHint2(String Hint2) { this.Hint2 = Hint2; }

    public String getHint3() { return Hint3; }

    public void setHint3(String Hint3) { this.Hint3 = Hint3; }

    public String getHint4() { return Hint4; }

    public void setHint4(String Hint4) { this.Hint4 = Hint4; }

    public String getHint5() { return Hint5; }

    public void setHint5(String Hint5) { this.Hint5 = Hint5; }

    public String getHint6() { return Hint6; }

    public void setHint6(String Hint6) { this.Hint6 = Hint6; }

    public String getHint7() { return Hint7; }

    public void setHint7(String Hint7) { this.Hint7 = Hint7; }

    public String getHint8() { return Hint8; }

    public void setHint8(String Hint8) { this.Hint8 = Hint8; }

    public String getHint9() { return Hint9; }

    public void setHint9(String Hint9) { this.Hint9 = Hint9; }

    public String getHint10() { return Hint10; }

    public void setHint10(String Hint10) { this.Hint10 = Hint10; }

    public String getImagePath() { return ImagePath; }

    public void setImagePath(String ImagePath) { this.ImagePath = ImagePath; }

    public String getHavePicture() { return HavePicture; }

    public void setHavePicture(String HavePicture) { this.HavePicture = HavePicture; }

    public String getAnswer() { return Answer; }

    public void setAnswer(String Answer) { this.Answer = Answer; }

    public String getOptionsCount() { return OptionsCount; }

    public void setOptionsCount(String OptionsCount) { this.OptionsCount = OptionsCount; }

    public String getPersonStatus() { return PersonStatus; }

    public void setPersonStatus(String PersonStatus) { this.PersonStatus = PersonStatus; }

    public String getLeaveType() { return LeaveType; }

    public void setLeaveType(String LeaveType) { this.LeaveType = LeaveType; }

    public String getAuthorized() { return Authorized; }

    public void setAuthorized(String Authorized) { this.Authorized = Authorized; }

    public String getAuthorizedBy() { return AuthorizedBy; }

    public void setAuthorizedBy(String AuthorizedBy) { this.AuthorizedBy = AuthorizedBy; }

    public String getCharLimit() { return CharLimit; }

    public void setCharLimit(String CharLimit) { this.CharLimit = CharLimit; }

    public String getOption1() { return Option1; }

    public void setOption1(String Option1) { this.Option1 = Option1; }

    public String getOption2() { return Option2; }

    public void setOption2(String Option2) { this.Option2 = Option2; }

    public String getOption3() { return Option3; }

    public void setOption3(String Option3) { this.Option3 = Option3; }

    public String getOption4() { return Option4; }

    public void setOption4(String Option4) { this.Option4 = Option4; }

    public String getOption5() { return Option5; }

    public void setOption5(String Option5) { this.Option5 = Option5; }

    public String getOption6() { return Option6; }

    public void setOption6(String Option6) { this.Option6 = Option6; }

    public String getTarget() { return Target; }

    public void setTarget(String Target) { this.Target = Target; }
}
