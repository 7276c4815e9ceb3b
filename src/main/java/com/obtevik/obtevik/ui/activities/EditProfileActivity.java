/*
 * Builds a profile-editing screen and looks up location entries for it. onCreate finds the form
 * views, attaches a custom toolbar, fills the age and gender spinners, hands this activity to the
 * listener and callback objects, and then requests the user's profile through ApiManager. The
 * static helpers read the country, state and city lists that this activity holds, matching entries
 * by case-insensitive name. fetchStates and fetchCities send requests keyed by a country code or a
 * state code, and each request's callback receives this activity. Date of birth is picked through
 * dateSetListener, which writes into the shared calendar and shows the formatted result in
 * dobTextView.
 */
package com.obtevik.obtevik.ui.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.StringUtils;
import app.ui.callbacks.ChangePasswordClickListener;
import app.ui.callbacks.CountrySpinnerListener;
import app.ui.callbacks.DobClickListener;
import app.ui.callbacks.EditProfileCitiesCallback;
import app.ui.callbacks.EditProfileFinishClickListener;
import app.ui.callbacks.EditProfileStatesCallback;
import app.ui.callbacks.EditProfileSubmitListener;
import app.ui.callbacks.ProfileCountrySelectListener;
import app.ui.callbacks.ProfileStateSelectListener;
import app.ui.callbacks.ProfileFetchCallback;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import api.ApiManager;
import app.network.request3.UserProfileRequest;
import app.network.request3.ContentRequest;
import app.network.request3.PageRequest;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EditProfileActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public View toolbarView;

    public TextView toolbarTitle;
    public ImageView toolbarSettingsButton;
    public ImageView toolbarChannelImage;
    public RelativeLayout customToolbarLayout;

    public EditText nameEdit,lastNameEdit, mobileEdit,emailEdit, cityEdit;
    public TextView dobTextView;
    public Spinner ageSpinner,genderSpinner, citySpinner, countrySpinner,stateSpinner;
    /**
     * The static lookups scan these lists. They start out empty, so until they are filled every
     * index lookup returns 0 and every code lookup returns null.
     */
    public List<CountriesData> countryList;
    public List<CountriesData> stateList ;
    public List<CountriesData> cityList ;
    public String selectedCityName;
    public String selectedStateName;
    public String selectedCountryName;
    public Button updateProfileButton, changePasswordButton;
    /**
     * Equals the index of the "Select Age" and "Select Gender" placeholders, which getAgeList and
     * onCreate put first in their spinners.
     */
    public static final int NO_SELECTION = 0;
    /**
     * Holds the picked date of birth; dateSetListener changes only its year, month and day fields.
     */
    public Calendar calendar;
    {
         countryList = new ArrayList<>();
         stateList = new ArrayList<>();
         cityList = new ArrayList<>();
         new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        toolbar = findViewById(R.id.toolbar);
        // Removes the toolbar's default start and end insets so the custom view sits flush with
        // both edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        // Inflated with no parent, so the layout params from the XML root are dropped; the params
        // set below replace them before the view is added.
        toolbarView = LayoutInflater.from(this).inflate(R.layout.custom_toolbar, null, false);
        toolbarTitle = toolbarView.findViewById(R.id.toolbar_header_title);
        toolbarSettingsButton = toolbarView.findViewById(R.id.toolbar_settings_button);
        toolbarChannelImage = toolbarView.findViewById(R.id.toolbar_tv_channel_Img);
        toolbarChannelImage.setVisibility(View.GONE);
        customToolbarLayout = toolbarView.findViewById(R.id.custom_toolbar_layout);
        nameEdit = findViewById(R.id.nameEditProfile);
        lastNameEdit = findViewById(R.id.lastnameEditProfile);
        mobileEdit = findViewById(R.id.mobileEditProfile);
        emailEdit = findViewById(R.id.emailEditProfile);
        EditText genderEdit = findViewById(R.id.genderEditProfile);
        ageSpinner = findViewById(R.id.ageSpinnerEditProfile);
        genderSpinner = findViewById(R.id.genderSpinner);
        citySpinner = findViewById(R.id.citySpinner);
        cityEdit = findViewById(R.id.cityEdit);
        dobTextView = findViewById(R.id.dobEt);
        countrySpinner = findViewById(R.id.countrySpinner);
        stateSpinner = findViewById(R.id.stateSpinner);
        updateProfileButton = findViewById(R.id.updateProfile);
        changePasswordButton = findViewById(R.id.changePassword);
        // The field has no initializer, so the calendar is created here, before any listener that
        // can open the date picker is attached.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        Toolbar.LayoutParams p = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        customToolbarLayout.setLayoutParams(p);
        toolbar.addView(toolbarView);
        toolbarTitle.setText(getResources().getString(R.string.edit_profile));
        toolbarSettingsButton.setOnClickListener(settingsClickListener);
        // The placeholder sits at position 0, so a spinner left unchanged reports NO_SELECTION.
        List<String> ageList = getAgeList();
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, ageList);
        ageSpinner.setAdapter(ageAdapter);
        // Fixed order: position 0 is the placeholder, 1 is Male and 2 is Female.
        ArrayList<String> genderList = new ArrayList<>();
        genderList.add(0, "Select Gender");
        genderList.add(1, "Male");
        genderList.add(2, "Female");
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, genderList);
        genderSpinner.setAdapter(genderAdapter);
        // Every listener and callback object is given this activity, so it can read and write the
        // public fields declared above.
        updateProfileButton.setOnClickListener(new EditProfileSubmitListener(this));
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
        dobTextView.setOnClickListener(new DobClickListener(this));
        countrySpinner.setOnItemSelectedListener(new ProfileCountrySelectListener(this));
        stateSpinner.setOnItemSelectedListener(new ProfileStateSelectListener(this));
        citySpinner.setOnItemSelectedListener(new CountrySpinnerListener(this));
        // Started last, after all views are bound and the spinners have adapters, because the
        // callback works on this activity when the response arrives.
        ProfileFetchCallback profileFetchCallback = new ProfileFetchCallback(this);
        UserProfileRequest request = new UserProfileRequest(profileFetchCallback);
        ApiManager.getInstance().performRequest(request);
    }

    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * attaches it to the settings button.
     */
    public View.OnClickListener settingsClickListener = new EditProfileFinishClickListener(this);

    /**
     * Returns the field's text, or "" when StringUtils.isTextEmpty reports the field empty, so
     * callers get a non-null string.
     */
    public final String getTextValue(EditText editText) {
        return editText.getText().toString() != null && !StringUtils.isTextEmpty(editText) ? editText.getText().toString() : "";
    }

    /**
     * DatePicker and Calendar.MONTH both count months from 0, so the month is stored without any
     * adjustment.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dobTextView.setText(DateUtils.Formats.dateFormat.format(calendar.getTime()));
        }
    };

    /**
     * Splits the configured options on commas without trimming and puts the placeholder first, so
     * "18-24,25-34" gives ["Select Age", "18-24", "25-34"]. getAgeOptions must not return null, or
     * split throws.
     */
    public final List<String> getAgeList() {
        String age = AppConfig.getInstance().getAgeOptions();
        String[] ageOptions = age.split(",");
        List<String> ageList = new ArrayList<> (Arrays.asList(ageOptions));
        ageList.add(0, "Select Age");
        return ageList;
    }
    /**
     * The last case-insensitive match wins, and 0 also stands for no match. For example, with
     * [Delhi, Pune, delhi] and "DELHI" the result is 2. The city argument must not be null.
     */
    public static int getCityIndex(EditProfileActivity editProfileActivity, String profiledetailModelCity) {
        int cityIndex = 0;
        for (int i = 0; i < editProfileActivity.cityList.size(); i++) {
            if (profiledetailModelCity.equalsIgnoreCase(editProfileActivity.cityList.get(i).name)){
                cityIndex = i;
            }
        }
        return cityIndex;
    }
    /**
     * Only sends the request; the state list changes only when EditProfileStatesCallback handles
     * the reply.
     */
    public static void fetchStates(EditProfileActivity editProfileActivity, String countryCode) {
        ContentRequest.Params params = new ContentRequest.Params(countryCode);
        ContentRequest request = new ContentRequest(params, new EditProfileStatesCallback(editProfileActivity));
        ApiManager.getInstance().performRequest(request);
    }

    /**
     * Returns the indexCode of the last case-insensitive name match, or null when none matches.
     * Every country entry needs a non-null name.
     */
    public static String getCountryIndexCode(EditProfileActivity editProfileActivity,String country) {
        String indexCode = null;
        for (int i = 0; i < editProfileActivity.countryList.size(); i++) {
            // equalsIgnoreCase(null) is false, so a null country matches nothing and the method
            // returns null.
            if (editProfileActivity.countryList.get(i).name.equalsIgnoreCase(country)){
                indexCode = editProfileActivity.countryList.get(i).indexCode;
            }
        }
        return indexCode;
    }
    /**
     * Same matching as getCityIndex: last match wins and 0 means no match. The country argument must
     * not be null.
     */
    public static int getCountryIndex(EditProfileActivity editProfileActivity,String country) {
        int countryIndex = 0;
        for (int i = 0; i < editProfileActivity.countryList.size(); i++) {
            if (country.equalsIgnoreCase(editProfileActivity.countryList.get(i).name)){
                countryIndex = i;
            }
        }
        return countryIndex;
    }

    /**
     * Returns the code of the last case-insensitive match, or null when none matches. Every
     * state entry needs a non-null name.
     */
    public static String getStateCode(EditProfileActivity editProfileActivity,String state) {
        String stateCode =null;
        for (int i = 0; i < editProfileActivity.stateList.size(); i++) {
            // A null state argument matches nothing, so null is returned.
            if (editProfileActivity.stateList.get(i).name.equalsIgnoreCase(state)) {
                stateCode =editProfileActivity.stateList.get(i).code;
            }
        }
        return stateCode;
    }

    /**
     * Last match wins and 0 means no match. The state argument must not be null.
     */
    public static int getStateIndex(EditProfileActivity editProfileActivity, String state) {
        int stateIndex = 0;
        for (int i = 0; i < editProfileActivity.stateList.size(); i++) {
            if (state.equalsIgnoreCase(editProfileActivity.stateList.get(i).name)) {
                stateIndex = i;
            }
        }
        return stateIndex;
    }

    /**
     * Asynchronous like fetchStates; EditProfileCitiesCallback handles the reply for this
     * activity.
     */
    public static void fetchCities(EditProfileActivity editProfileActivity,String stateCode) {
        PageRequest.Params params = new PageRequest.Params (stateCode);
        PageRequest request = new PageRequest(params, new EditProfileCitiesCallback(editProfileActivity));
        ApiManager.getInstance().performRequest(request);
    }

}
