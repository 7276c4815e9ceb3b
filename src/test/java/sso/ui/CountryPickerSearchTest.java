/*
 * Checks the country code picker on the SSO LoginActivity. setUp points the base URL at a stub
 * server and fills the SSO config the screen reads. The test then opens the picker's dialog and
 * drives its search box, checking the adapter's filtered rows, the no-result text and the code
 * picked by a tapped row. tearDown puts back the default uncaught-exception handler and stops the
 * server.
 */
package sso.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppInstance;
import app.resources.SsoConfig;
import app.resources.SsoManager;
import stubs.server.StubServer;

/** The SSO sign-in screen's country code picker: its dialog's search and a tapped country. */
@RunWith(RobolectricTestRunner.class)
public class CountryPickerSearchTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * The default handler saved before the screen can replace it, restored in tearDown.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler(); // the sign-in screen installs its own
        server = StubServer.start();
        // Points the SSO calls at the stub server's local port.
        UrlConfig.setBaseUrl("http://127.0.0.1:" + server.port());
        // The instance is not kept; the next line reads the config from AppInstance, which the
        // test then fills in.
        new SsoManager(RuntimeEnvironment.getApplication());
        SsoConfig config = AppInstance.getSsoConfig();
        // Filled in before the test builds LoginActivity.
        config.clientId = "sso-client-1";
        config.packageName = "com.mmtv.manoramamax.android";
        config.certificateFingerprint = "AB12";
        config.scope = "openid";
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    private static String code(CountryCodeAdapter adapter, int row) {
        // Reads from the filtered rows, so row 0 is the first match of the current search.
        return adapter.displayedItems.get(row).getPhoneCode();
    }

    @Test
    public void theSearchNarrowsTheCountriesAndATappedOneIsPicked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.countryPicker.launchCountrySelectionDialog();
        // Runs the main looper so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(com.hbb20.R.id.recycler_countryDialog);
        EditText search = dialog.findViewById(com.hbb20.R.id.editText_search);
        TextView noResult = dialog.findViewById(com.hbb20.R.id.textView_noresult);
        CountryCodeAdapter adapter = (CountryCodeAdapter) list.getAdapter();
        int all = adapter.getItemCount();
        // The unfiltered list holds every country, well over 200.
        assertTrue(all > 200);

        // by name, ignoring case
        search.setText("NORWAY");
        // The search filters as soon as the text is set, so the count is checked without running
        // the looper.
        assertEquals(1, adapter.getItemCount());
        assertEquals("47", code(adapter, 0));
        // by dial code, typed with or without its plus
        search.setText("+354");
        assertEquals(1, adapter.getItemCount());
        // Upper-cased so that the check does not depend on the case in which the name code is
        // stored.
        assertEquals("IS", adapter.displayedItems.get(0).getNameCode().toUpperCase());
        search.setText("354");
        assertEquals(1, adapter.getItemCount());
        // nothing matches: the no-result text shows, and goes when the search is cleared
        search.setText("qqq");
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, noResult.getVisibility());
        search.setText("");
        // Clearing the search brings back the full list.
        assertEquals(all, adapter.getItemCount());
        assertEquals(View.GONE, noResult.getVisibility());

        search.setText("iceland");
        // The holder is created and bound by hand for the only Iceland row, so the test does not
        // wait for the list to lay itself out.
        CountryCodeAdapter.CountryViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // The row shows the code with its plus, while getPhoneCode returns it without.
        assertEquals("+354", ((TextView) row.itemView.findViewById(com.hbb20.R.id.textView_code)).getText().toString());
        row.itemView.performClick();
        // A tapped row sets the picker's code, without the plus, and closes the dialog.
        assertEquals("354", login.countryPicker.getSelectedCountryCode());
        assertFalse(dialog.isShowing());
    }
}
