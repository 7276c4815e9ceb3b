/*
 * Opens the purchase screen for an empty CardData while the store's user data can't be fetched,
 * then checks the error dialog, the empty plan list, a purchase attempt and the dialog's OK. The
 * dialog is captured first and kept until after the purchase attempt, so the positive button
 * clicked at the end is on that first dialog.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.ui.fragment.AmazonInAppPurchaseFragment;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The in-app purchase screen of a title that needs a plan, on a device where the app store can't be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class AmazonInAppPurchaseActivityTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void withoutTheStoreNothingIsBoughtTheViewerStaysUnpaidAndOkClosesTheScreen() throws Exception {
        // An empty CardData under MOVIE_TAG is enough for the screen to build.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmazonInAppPurchaseActivity.class).putExtra("MOVIE_TAG", new CardData());
        AmazonInAppPurchaseActivity activity = Robolectric.buildActivity(AmazonInAppPurchaseActivity.class, intent).setup().get();
        AmazonInAppPurchaseFragment purchase = (AmazonInAppPurchaseFragment) activity.getFragmentManager().findFragmentById(R.id.inapppurchase_fragment);

        // the store's user can't be had: no plans are listed, the error says so
        TvHome.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cannot fetch userdata. Try again later", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No adapter on the plan list means no plans were ever filled in.
        assertNull(((RecyclerView) activity.findViewById(R.id.inappp_recyclerview)).getAdapter());

        // a plan asked for anyway: the store answers without a receipt and nothing is bought
        purchase.startPurchase(0, "tvapp.monthly", "\u20b999.00");
        TvHome.settle();
        // After settling, the session is still not prime and the screen is still open, so the
        // attempt changed neither.
        assertFalse(SessionManager.getInstance().isPrimeUser());
        assertFalse(activity.isFinishing());

        // Only the OK of that earlier dialog closes the activity, and the viewer stays unpaid
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TvHome.settle();
        assertTrue(activity.isFinishing());
        assertFalse(SessionManager.getInstance().isPrimeUser());
    }
}
