package com.obtevik.obtevik.ui.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import api.ApiManager;
import app.login.DateUtils;
import app.network.request3.ContentRequest;
import app.network.request3.PageRequest;
import app.network.request3.ProfileUpdateRequest;
import app.network.request3.UserProfileRequest;
import app.ui.callbacks.BackPressListener;
import app.ui.callbacks.BirthdayPickerListener;
import app.ui.callbacks.CitiesCallback;
import app.ui.callbacks.MandatoryCountrySelectedListener;
import app.ui.callbacks.MandatoryProfileCallback;
import app.ui.callbacks.MandatoryStateSelectedListener;
import app.ui.callbacks.MandatoryProfileUpdateCallback;
import app.ui.callbacks.StatesCallback;

/**
 * The profile form a sign-in asks for when the user's profile must be completed (the profile's
 * showForm): date of birth, address, pincode and the country, state and city. It opens with the
 * stored profile (MandatoryProfileCallback), then the countries, the states of the chosen country
 * and the cities of the chosen state. Submit sends the filled form; a reply of success finishes
 * the form with result 2001 (MandatoryProfileUpdateCallback). Every field is required.
 */
public class MandatoryProfileActivity extends AppCompatActivity {

    public TextView dobField;
    public EditText addressField;
    public EditText pincodeField;
    public Spinner countrySpinner;
    public Spinner stateSpinner;
    public Spinner citySpinner;
    public Button submitButton;

    public List<CountriesData> countries = new ArrayList<>();
    public List<CountriesData> states = new ArrayList<>();
    public List<CountriesData> cities = new ArrayList<>();
    public String selectedCountry;
    public String selectedState;
    public String selectedCity;

    public Calendar calendar = Calendar.getInstance();

    /** The picked date is shown in the date-of-birth field in the format the profile sends. */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dobField.setText(DateUtils.Formats.dateFormat.format(calendar.getTime()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandatory_profile);
        dobField = findViewById(R.id.mandatory_dob);
        addressField = findViewById(R.id.mandatory_address);
        pincodeField = findViewById(R.id.mandatory_pincode);
        countrySpinner = findViewById(R.id.mandatory_country);
        stateSpinner = findViewById(R.id.mandatory_state);
        citySpinner = findViewById(R.id.mandatory_city);
        submitButton = findViewById(R.id.mandatory_submit);
        findViewById(R.id.mandatory_back).setOnClickListener(new BackPressListener(this));
        dobField.setOnClickListener(new BirthdayPickerListener(this));
        countrySpinner.setOnItemSelectedListener(new MandatoryCountrySelectedListener(this));
        stateSpinner.setOnItemSelectedListener(new MandatoryStateSelectedListener(this));
        citySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (position < cities.size()) {
                    selectedCity = cities.get(position).name;
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        ApiManager.getInstance().performRequest(new UserProfileRequest(new MandatoryProfileCallback(this)));
    }

    /** The first empty field is named in a toast and nothing is sent; a full form is sent. */
    public void submit() {
        String dob = dobField.getText().toString();
        String address = addressField.getText().toString().trim();
        String pincode = pincodeField.getText().toString().trim();
        String missing = null;
        if (TextUtils.isEmpty(dob)) {
            missing = getString(R.string.hint_dob);
        } else if (TextUtils.isEmpty(address)) {
            missing = getString(R.string.mandatory_address);
        } else if (TextUtils.isEmpty(pincode)) {
            missing = getString(R.string.mandatory_pincode);
        } else if (TextUtils.isEmpty(selectedCountry)) {
            missing = getString(R.string.mandatory_country);
        } else if (TextUtils.isEmpty(selectedState)) {
            missing = getString(R.string.mandatory_state);
        } else if (TextUtils.isEmpty(selectedCity)) {
            missing = getString(R.string.mandatory_city);
        }
        if (missing != null) {
            Toast.makeText(this, getString(R.string.mandatory_missing, missing), Toast.LENGTH_SHORT).show();
            return;
        }
        ProfileUpdateRequest.ProfileUpdateParams params = new ProfileUpdateRequest.ProfileUpdateParams(dob,
                selectedCity, selectedState, selectedCountry, address, pincode);
        ApiManager.getInstance().performRequest(new ProfileUpdateRequest(params, new MandatoryProfileUpdateCallback(this)));
    }

    /** The code of the last country of that name (any case), or null. */
    public static String getCountryCode(MandatoryProfileActivity activity, String name) {
        String code = null;
        for (CountriesData country : activity.countries) {
            if (country.name != null && country.name.equalsIgnoreCase(name)) {
                code = country.code;
            }
        }
        return code;
    }

    /** The code of the last state of that name (any case), or null. */
    public static String getStateCode(MandatoryProfileActivity activity, String name) {
        String code = null;
        for (CountriesData state : activity.states) {
            if (state.name != null && state.name.equalsIgnoreCase(name)) {
                code = state.code;
            }
        }
        return code;
    }

    /** The states of the country of that code go to StatesCallback. */
    public static void fetchStates(MandatoryProfileActivity activity, String countryCode) {
        ApiManager.getInstance().performRequest(new ContentRequest(new ContentRequest.Params(countryCode), new StatesCallback(activity)));
    }

    /** The cities of the state of that code go to CitiesCallback. */
    public static void fetchCities(MandatoryProfileActivity activity, String stateCode) {
        ApiManager.getInstance().performRequest(new PageRequest(new PageRequest.Params(stateCode), new CitiesCallback(activity)));
    }
}
