package com.brimevo.obtevik.ui.views;

import android.app.Fragment;

/**
 * A child panel of the settings' detail frame; the home screen places it there and removes it on
 * back.
 */
public class DetailSettingsChildFragment extends Fragment {
}
