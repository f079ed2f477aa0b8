/*
 * Walks the user down a chain of dropdowns, division, then district, tehsil and health facility,
 * filled from a JSON list of locations kept in SharedPref. Each selection handler stores the
 * chosen item's id and calls Fill to refill the next spinner with that item's children, so choices
 * flow downward one level at a time. Proceed runs validate, whose required levels depend on the
 * stored LOCATIONLEVEL, then saves the facility's HFMIS code and stacks CategoriesFragment on top.
 * Tehsil and facility choices are made through the searchable spinners, not the plain Tehsil and
 * HealthFacility spinners.
 */
package com.zalrilia.rhcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrilia.rhcm.Database.Location;
import com.zalrilia.rhcm.Database.Vehicle;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.R;
import com.zalrilia.rhcm.SharedPref;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public class MasterRecordFragment extends Fragment {

    Spinner Division,District,Tehsil,HealthFacility;
    List<Location> DivisionList,DistrictList,TehsilList;
    List<Location> HealthFacilityList;
    Button Proceed;
    LinearLayout DistrictLayout,TehsilLayout,HealthFacilityLayout,DivisionLayout;
    LinearLayout AmbulanceLayout;
    SearchableSpinner STehsil,SHealthFacilities,SAmbulanceList;
    Integer LocationLevel;
    String DivisionValue=null, DistrictValue=null,TehsilValue = null,HealthFacilityValue=null
            ,HFMISCODE=null,VehicleID=null;
    List<Vehicle> VehiclesList;
    FragmentManager fragmentManager;
    List<Location> Locations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.master_info_fragment, container, false);
        Division = view.findViewById(R.id.Division);
        District = view.findViewById(R.id.District);
        Tehsil= view.findViewById(R.id.Tehsil);
        HealthFacility= view.findViewById(R.id.HealthFacility);
        Proceed = view.findViewById(R.id.Proceed);
        DivisionLayout = view.findViewById(R.id.DivisionLayout);
        DistrictLayout = view.findViewById(R.id.DistrictLayout);
        AmbulanceLayout = view.findViewById(R.id.AmbulanceDropdownLayout);
        TehsilLayout = view.findViewById(R.id.TehsilLayout);
        HealthFacilityLayout = view.findViewById(R.id.HealthFacilityLayout);
        STehsil = view.findViewById(R.id.TehsilSearchable);
        SHealthFacilities = view.findViewById(R.id.HFSearchable);
        SAmbulanceList = view.findViewById(R.id.AmbulanceSearchable);
        fragmentManager = getFragmentManager();

        MainActivity.main.setTitle("Dashboard");

        SharedPref pref = new SharedPref(getContext());
        // The stored value must be a decimal integer string, or Integer.valueOf throws a
        // NumberFormatException and the view is never built.
        LocationLevel = Integer.valueOf(pref.GetKeyValue("LOCATIONLEVEL"));
        // Fill loops over this list on every refill, so it must hold the parsed locations before
        // the first Fill call just below.
        Locations = new Gson().fromJson(pref.GetKeyValue("LOCATIONS"), new TypeToken<List<Location>>() {}.getType());
        // Only the division spinner is filled here; each lower level is filled when its parent is
        // chosen.
        DivisionList = Fill(Division, "Select Division", "Division", null, this::DivisionSelected);

        Proceed.setOnClickListener(view1 -> {

            // Disabled before validating so a second tap cannot stack another CategoriesFragment;
            // after a successful proceed it stays disabled.
            Proceed.setEnabled(false);

            // re-enable the button only when validation fails
            if (!validate()) {
                Proceed.setEnabled(true);
            } else {
                // Saved before the transaction so the code behind CategoriesFragment can read the
                // facility code.
                new SharedPref(getContext()).SaveKeyValue("HFMISCODE", HFMISCODE);
                // add, not replace, leaves this fragment under the new one, and the back stack
                // entry returns the user here.
                fragmentManager.beginTransaction().add(R.id.content_frame, new CategoriesFragment(), "Categories Fragment")
                        .addToBackStack(null).commit();
            }

        });

        return view;
    }

    /**
     * division is null when the prompt row is chosen, which stores a null id and refills districts
     * for no parent.
     */
    void DivisionSelected(Location division) {
        DivisionValue = IdOf(division);
        DistrictList = Fill(District, "Select District", "District", division, this::DistrictSelected);
    }

    void DistrictSelected(Location district) {
        DistrictValue = IdOf(district);
        TehsilList = Fill(STehsil, "Select Tehsil", "Tehsil", district, this::TehsilSelected);
    }

    void TehsilSelected(Location tehsil) {
        TehsilValue = IdOf(tehsil);
        HealthFacilityList = Fill(SHealthFacilities, "Select Health Facility", "Health Facility", tehsil,
                this::HealthFacilitySelected);
    }

    void HealthFacilitySelected(Location facility) {
        HealthFacilityValue = IdOf(facility);
        // Set together with HealthFacilityValue, so the code saved on Proceed always belongs to
        // the last chosen facility.
        HFMISCODE = facility == null ? null : facility.getHFMISCode();
    }

    /**
     * Gives the id as a string, or null for the prompt row, so a null value means that level is
     * not chosen.
     */
    String IdOf(Location location) {
        return location == null ? null : String.valueOf(location.getId());
    }

    /**
     * Lists the stored locations of a type under a parent (none under no parent, but for
     * divisions) after a prompt; choosing one hands it on, the prompt hands on null.
     */
    List<Location> Fill(Spinner spinner, String prompt, String type, Location parent, Consumer<Location> chosen) {
        // list holds the matching locations and names holds the same entries shifted by one behind
        // the prompt; position 3 in the spinner is list index 2.
        List<Location> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add(prompt);
        for (Location location : Locations) {
            // Objects.equals lets a missing parent match only locations whose parent id is also
            // null.
            if (location.getType().equals(type)
                    && Objects.equals(location.getParentId(), parent == null ? null : parent.getId())) {
                list.add(location);
                names.add(location.getName());
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the prompt, so it hands on null and clears that level's stored
                // value through the handler.
                chosen.accept(position == 0 ? null : list.get(position - 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return list;
    }


    /**
     * Level 3 or below needs a district and level 6 needs a tehsil; any other level needs neither,
     * and every level needs a health facility. Example: level 2 with a district chosen but no
     * facility sets valid true, then false, and shows one toast.
     */
    public boolean validate()
    {
        boolean valid = false;
            if (LocationLevel <= 3)
            {
                if ((DistrictValue != null)) {
                    valid = true;
                } else {
                    Toast.makeText(getContext(), "Please select District", Toast.LENGTH_LONG).show();
                }
            }
            else if(LocationLevel == 6)
            {
                if ((TehsilValue != null)) {
                    valid = true;
                } else {
                    Toast.makeText(getContext(), "Please select Tehsil", Toast.LENGTH_LONG).show();
                }

            }
            else
            {
                valid = true;
            }

        // Checked after the level rule regardless of its outcome, so a missing facility overrides
        // an earlier true and can add a second toast.
        if (HealthFacilityValue == null) {
            valid = false;
            Toast.makeText(getContext(), "Please select Health Facility", Toast.LENGTH_LONG).show();
        }

        return valid;
    }




}
