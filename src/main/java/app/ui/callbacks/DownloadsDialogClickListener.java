/*
 * Dismisses the dialog and shows the downloads fragment inside MainActivity, with its toolbar flag
 * set and, when the app config enables it, an alternative title taken from the my-downloads string
 * resource.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.os.Bundle;

import app.carddetail.adapter.MyDownloadsFragment;
import app.msisdn.AppConfig;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class DownloadsDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public DownloadsDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyDownloadsFragment myDownloadsFragment = new MyDownloadsFragment();
        myDownloadsFragment.showToolbar = Boolean.TRUE;
        Bundle bundle = new Bundle();
        bundle.getBoolean("show_toolbar", true);
        // Without the config flag no altTitle key is put, so the fragment receives an empty
        // bundle.
        if (AppConfig.getInstance().isDownloadsTitleEnabled()) {
            bundle.putString("altTitle", activity.getResources().getString(R.string.navigation_my_downloads));
        }
        myDownloadsFragment.setArguments(bundle);
        activity.showFragment(myDownloadsFragment);
    }

}
