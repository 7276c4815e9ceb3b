package app.carddetail.adapter;

import android.app.ProgressDialog;

import app.ui.callbacks.CardNavigator;

/**
 * A pack's subscribe page, opened for a card (its arguments, ArgumentsParser): the progress shows
 * while its subscription is asked for, and once subscribed the card opens through cardNavigator
 * (ApiResponseCallback). Nothing in the tree opens this page.
 */
public class PackageSubscribeFragment extends BaseFragment {

    public ProgressDialog progressDialog;
    public CardNavigator cardNavigator;
}
