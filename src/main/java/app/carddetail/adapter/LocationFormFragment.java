/*
 * Keeps three lists of CountriesData (countries, states, cities) behind three spinners, and each
 * spinner's adapter is built from names(list), so spinner position i is list index i. Opening the
 * view binds the fields and spinners and sends only the user-profile request. Country and state
 * choices then go through selectCountry to updateSubdivision, and through applyState to the city
 * request, each answer refilling the next list down. The selected names are kept as strings and
 * matched without case to put a spinner back on its row after its list is refilled, with index 0
 * whenever no row matches.
 */
package app.carddetail.adapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request3.ContentRequest;
import app.network.request3.PageRequest;
import app.network.request3.UserProfileRequest;

/**
 * The location form asked before a subscription: country, state and city (each list loaded for
 * the one chosen above it, the user's profile choosing first), address, landmark and pin code.
 * Its submit sends the location to the profile (LocationSubmitListener); once the server has it,
 * the subscription page (the webUrl argument) opens.
 */
public class LocationFormFragment extends BaseFragment {

    public static final String TAG = LocationFormFragment.class.getSimpleName();

    /**
     * Each list is replaced whole when its spinner's adapter is rebuilt. A row's index here is its
     * spinner position, which the selection listeners and the lookups rely on.
     */
    public final List<CountriesData> countryList = new ArrayList<>();
    public final List<CountriesData> states = new ArrayList<>();
    public final List<CountriesData> cities = new ArrayList<>();
    /**
     * These hold display names, not codes; a code is looked up again by name from the current list
     * when a request needs one.
     */
    public String selectedCountry;
    public String selectedState;
    public String selectedCity;
    public String location;
    public String dob;
    public String pinCode;
    public String webUrl;
    public boolean awaitingResult;

    public Spinner countrySpinner;
    public Spinner stateSpinner;
    public Spinner citySpinner;
    public EditText addressInput;
    public EditText landmarkInput;
    public EditText pinCodeInput;
    public TextView cityView;
    public ProgressDialog progressDialog;

    public static LocationFormFragment newInstance(Bundle args) {
        LocationFormFragment fragment = new LocationFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_form, container, false);
        // Without arguments webUrl stays null.
        webUrl = getArguments() != null ? getArguments().getString("webUrl") : null;
        countrySpinner = view.findViewById(R.id.location_form_country);
        stateSpinner = view.findViewById(R.id.location_form_state);
        citySpinner = view.findViewById(R.id.location_form_city);
        addressInput = view.findViewById(R.id.location_form_address);
        landmarkInput = view.findViewById(R.id.location_form_landmark);
        pinCodeInput = view.findViewById(R.id.location_form_pincode);
        cityView = view.findViewById(R.id.location_form_city_name);
        countrySpinner.setOnItemSelectedListener(new CountrySpinnerListener(this));
        stateSpinner.setOnItemSelectedListener(new RegionSpinnerListener(this));
        citySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View v, int position, long id) {
                // The position indexes cities because the city adapter is built from
                // names(cities). The bound check keeps the get in range and otherwise leaves
                // selectedCity unchanged.
                if (position < cities.size()) {
                    selectedCity = cities.get(position).name;
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.location_form_saving));
        Button submit = view.findViewById(R.id.location_form_submit);
        final LocationSubmitListener submitListener = new LocationSubmitListener(this);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pin code is copied from its field at click time, so the fragment holds the
                // typed value when the shared submit listener runs.
                pinCode = pinCodeInput.getText().toString();
                submitListener.onClick(v);
            }
        });
        // The user's profile (its state and city) is read first; its answer asks for the countries.
        ApiManager.getInstance().performRequest(new UserProfileRequest(new UserProfileResponseHandler(this)));
        return view;
    }

    /** The position of the named country in the list (the placeholder's, 0, when it has none). */
    public static int indexOfCountry(LocationFormFragment form, String name) {
        return indexOf(form.countryList, name);
    }

    /** The position of the country with that code or name. */
    public static int indexOfCountryCode(LocationFormFragment form, String codeOrName) {
        // Code and name are both compared without case, and the first row that matches either one
        // wins; for example "in" matches a row whose code is "IN". A null argument or no match
        // falls back to 0.
        for (int i = 0; i < form.countryList.size(); i++) {
            CountriesData country = form.countryList.get(i);
            if (codeOrName != null && (codeOrName.equalsIgnoreCase(country.code) || codeOrName.equalsIgnoreCase(country.name))) {
                return i;
            }
        }
        return 0;
    }

    /** Chooses the country at the position and loads its states. */
    public static void selectCountry(LocationFormFragment form, int position) {
        // An out-of-range position changes nothing and sends no request.
        if (position < 0 || position >= form.countryList.size()) {
            return;
        }
        // The name is stored for later reselection, while the code is what the states request is
        // keyed on.
        form.selectedCountry = form.countryList.get(position).name;
        updateSubdivision(form, form.countryList.get(position).code);
    }

    /** The code of the named country. */
    public static String getSubdivision(LocationFormFragment form, String name) {
        return codeOf(form.countryList, name);
    }

    /** Loads the states of the country with that code; the placeholder's code loads none. */
    public static void updateSubdivision(LocationFormFragment form, String countryCode) {
        // Because nothing is cleared here, the state list keeps its previous rows when no request
        // is sent.
        if (countryCode == null || "NA".equals(countryCode)) {
            return;
        }
        ApiManager.getInstance().performRequest(new ContentRequest(new ContentRequest.Params(countryCode),
                new CountriesResponseCallback(form)));
    }

    /**
     * Position of the named state, or 0 when no row matches or the name is null.
     */
    public static int getStatePosition(LocationFormFragment form, String name) {
        return indexOf(form.states, name);
    }

    /** The code of the named state. */
    public static String findState(LocationFormFragment form, String name) {
        return codeOf(form.states, name);
    }

    /** Loads the cities of the state with that code into the city list. */
    public static void applyState(final LocationFormFragment form, String stateCode) {
        // Same rule as for countries: null or "NA" sends no request and leaves the city list as it
        // was.
        if (stateCode == null || "NA".equals(stateCode)) {
            return;
        }
        ApiManager.getInstance().performRequest(new PageRequest(new PageRequest.Params(stateCode),
                new ResponseCallback<CountriesResponse>() {
                    @Override
                    public void onResponse(ApiResponse<CountriesResponse> response) {
                        // The answer is dropped when any part is null or the fragment has no
                        // activity, since populateCities builds its ArrayAdapter from
                        // getActivity().
                        if (response == null || response.body == null || response.body.cities == null || form.getActivity() == null) {
                            return;
                        }
                        // The "Select City" row with code "NA" goes first, so indexOf's fallback
                        // of 0 lands on it. For example, three cities from the server give four
                        // rows, with the placeholder at position 0.
                        List<CountriesData> rows = new ArrayList<>();
                        rows.add(new CountriesData("NA", "NA", "Select City"));
                        rows.addAll(response.body.cities);
                        form.populateCities(rows);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorCode) {
                        if (form.getActivity() == null) {
                            return;
                        }
                        // On failure the list is only the placeholder and selectedCity is cleared,
                        // so populateCities selects position 0.
                        List<CountriesData> rows = new ArrayList<>();
                        rows.add(new CountriesData("NA", "NA", "Select City"));
                        form.selectedCity = null;
                        form.populateCities(rows);
                    }
                }));
    }

    /** Fills the country list (the placeholder first); with select, the chosen country is shown again. */
    public void populateCountries(List<CountriesData> countries, boolean select) {
        // The rows are copied in, replacing the previous list instead of merging with it.
        countryList.clear();
        countryList.addAll(countries);
        countrySpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, names(countryList)));
        if (select) {
            // selectedCountry is matched by name; if it is null or missing, the spinner goes to
            // position 0.
            countrySpinner.setSelection(indexOfCountry(this, selectedCountry));
        }
    }

    public void populateCities(List<CountriesData> rows) {
        cities.clear();
        cities.addAll(rows);
        citySpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, names(cities)));
        // The previously chosen city is kept across reloads when the new list has a row of that
        // name; otherwise position 0 is selected.
        citySpinner.setSelection(indexOf(cities, selectedCity));
    }

    /**
     * Names are produced in row order, which keeps spinner positions equal to list indices.
     */
    static List<String> names(List<CountriesData> rows) {
        List<String> names = new ArrayList<>();
        for (CountriesData row : rows) {
            names.add(row.name);
        }
        return names;
    }

    static int indexOf(List<CountriesData> rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (name != null && name.equalsIgnoreCase(rows.get(i).name)) {
                return i;
            }
        }
        return 0;
    }

    static String codeOf(List<CountriesData> rows, String name) {
        int i = indexOf(rows, name);
        // Because indexOf falls back to 0, an unmatched name yields the first row's code. Only an
        // empty list makes i (0) not less than size (0), and then null is returned.
        return i < rows.size() ? rows.get(i).code : null;
    }
}
