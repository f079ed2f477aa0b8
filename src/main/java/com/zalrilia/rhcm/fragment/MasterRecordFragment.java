package com.zalrilia.rhcm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.rhcm.Database.Location;
import com.zalrilia.rhcm.Database.Vehicle;
import com.zalrilia.rhcm.MainActivity;
import com.zalrilia.rhcm.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.List;

public class MasterRecordFragment extends Fragment {

    Spinner Division,District,Tehsil,HealthFacility;
    List<Location> DivisionList,DistrictList,TehsilList;
    List<Location> HealthFacilityList;
    Button Proceed;
    LinearLayout DistrictLayout,TehsilLayout,HealthFacilityLayout,DivisionLayout;
    LinearLayout AmbulanceLayout;
    SearchableSpinner SSspinner,SHealthFacilities,SAmbulanceList;
    Integer LocationValue;
    String DivisionValue=null, DistrictValue=null,TehsilValue = null,HealthFacilityValue=null
            ,HFMISCODE=null,VehicleID=null;
    List<Vehicle> VehiclesList;
    FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.master_info_fragment, container, false);
        Division = (Spinner)view.findViewById(R.id.Division);
        District = (Spinner)view.findViewById(R.id.District);
        Tehsil= (Spinner)view.findViewById(R.id.Tehsil);
        HealthFacility= (Spinner)view.findViewById(R.id.HealthFacility);
        Proceed = (Button) view.findViewById(R.id.Proceed);
        DivisionLayout = (LinearLayout)view.findViewById(R.id.DivisionLayout);
        DistrictLayout = (LinearLayout)view.findViewById(R.id.DistrictLayout);
        AmbulanceLayout = (LinearLayout)view.findViewById(R.id.AmbulanceDropdownLayout);
        TehsilLayout = (LinearLayout)view.findViewById(R.id.TehsilLayout);
        HealthFacilityLayout = (LinearLayout)view.findViewById(R.id.HealthFacilityLayout);
        SSspinner = (SearchableSpinner) view.findViewById(R.id.TehsilSearchable);
        SHealthFacilities = (SearchableSpinner)view.findViewById(R.id.HFSearchable);
        SAmbulanceList = (SearchableSpinner) view.findViewById(R.id.AmbulanceSearchable);
        fragmentManager = getFragmentManager();

        MainActivity.main.setTitle("Dashboard");

        Proceed.setOnClickListener(view1 -> {

            Proceed.setEnabled(false);

            // re-enable the button only when validation fails
            if (!validate()) {
                Proceed.setEnabled(true);
            }

        });

        return view;
    }


    public boolean validate()
    {
        boolean valid = false;
            if (LocationValue <= 3)
            {
                if ((DistrictValue != null)) {
                    valid = true;
                } else {
                    Toast.makeText(getContext(), "Please select District", Toast.LENGTH_LONG).show();
                }
            }
            else if(LocationValue == 6)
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

        if (HealthFacilityValue == null) {
            valid = false;
            Toast.makeText(getContext(), "Please select Health Facility", Toast.LENGTH_LONG).show();
        }

        return valid;
    }




}
