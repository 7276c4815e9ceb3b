/*
 * Shows a retained dialog with one tab page per renderer, each page a TrackSelectionFragment
 * wrapping an ExoPlayer TrackSelectionView. The caller fills trackFragments, pageTypes, titleResId
 * and the listeners before the dialog is shown. The pager adapter reads the fragments by position
 * and titles each tab from the matching page type. Each fragment keeps the disabled flag and
 * overrides the user picks, so they can be read after the dialog closes.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.ui.TrackSelectionView.TrackSelectionListener;
import com.google.android.material.tabs.TabLayout;


import java.util.ArrayList;
import java.util.List;

/**
 * A dialog for selecting tracks.
 */
public final class TrackSelectionDialog extends DialogFragment {

  public static final int DEFAULT_FLAGS = 0;

  /**
   * Pages in pager order: position i maps to valueAt(i), which follows ascending SparseArray keys,
   * so pageTypes must list track types in that same order.
   */
  public final SparseArray<TrackSelectionFragment> trackFragments;
  public final ArrayList<Integer> pageTypes;

  /**
   * Must be set before onCreateDialog runs, which happens when the dialog is shown.
   */
  public int titleResId;
  public DialogInterface.OnClickListener okListener;
  /**
   * Called from onDismiss without a null check, so it must be set before the dialog can be
   * dismissed.
   */
  public DialogInterface.OnDismissListener dismissListener;

  /** Creates an instance. */
  public TrackSelectionDialog() {
    trackFragments = new SparseArray<>();
    pageTypes = new ArrayList<>();
    // Keeps this instance, with its fragments and listeners, across activity recreation instead of
    // rebuilding it from arguments.
    setRetainInstance(true);
  }

  // DialogFragment.

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new AppCompatDialog(getActivity());
    dialog.setTitle(titleResId);
    return dialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View dialogView = inflater.inflate(LayoutIds.track_selection_dialog, container, false);
    TabLayout tabLayout = dialogView.findViewById(ViewIds.track_selection_dialog_tab_layout);
    ViewPager viewPager = dialogView.findViewById(ViewIds.track_selection_dialog_view_pager);
    Button cancelButton = dialogView.findViewById(ViewIds.track_selection_dialog_cancel_button);
    Button okButton = dialogView.findViewById(ViewIds.track_selection_dialog_ok_button);

    viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // With zero or one page the tabs are hidden, since there is nothing to switch between.
    tabLayout.setVisibility(trackFragments.size() <= 1 ? View.GONE : View.VISIBLE);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    okButton.setOnClickListener(new OkClickListener(this));

    return dialogView;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    dismissListener.onDismiss(dialog);
  }

  /** Returns whether there is a selectable track for a {@link MappedTrackInfo} renderer. */
  public static boolean isSupportedRenderer(MappedTrackInfo mappedTrackInfo, int rendererIndex) {
    TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
    // A renderer with no track groups has nothing to pick, whatever its type.
    if (trackGroupArray.length == 0) {
      return false;
    }
    int trackType = mappedTrackInfo.getRendererType(rendererIndex);
    // Only video, audio and text renderers qualify; for example, a metadata renderer with tracks
    // returns false, matching the three titles getPageTitle can produce.
    return trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO
        || trackType == C.TRACK_TYPE_TEXT;
  }

  // Internal classes.

  public final class TrackPagerAdapter extends FragmentPagerAdapter {

    public TrackPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Position indexes the sparse array's values in key order, not its keys themselves.
      return trackFragments.valueAt(position);
    }

    @Override
    public int getCount() {
      return trackFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      Resources resources = getResources();
      switch (pageTypes.get(position)) {
        case C.TRACK_TYPE_VIDEO:
          return resources.getString(StringIds.exo_track_selection_title_video);
        case C.TRACK_TYPE_AUDIO:
          return resources.getString(StringIds.exo_track_selection_title_audio);
        case C.TRACK_TYPE_TEXT:
          return resources.getString(StringIds.exo_track_selection_title_text);
        default:
          // A page type outside video, audio and text has no title and fails here.
          throw new IllegalArgumentException();
      }
    }

  }

  /** Fragment to show a track selection in tab of the track selection dialog. */
  public static final class TrackSelectionFragment extends Fragment
      implements TrackSelectionListener {

    /**
     * Inputs for TrackSelectionView; isDisabled and overrides also hold the user's current choice
     * after each change.
     */
    public int rendererIndex;
    public MappedTrackInfo trackInfo;
    public boolean allowAdaptiveSelections;
    public boolean allowMultipleOverrides;
    public boolean isDisabled;
    public List<SelectionOverride> overrides;

    /** Creates an instance. */
    public TrackSelectionFragment() {
      // Retained so the fields above, set by the dialog before display, survive recreation.
      setRetainInstance(true);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(LayoutIds.exo_track_selection_dialog, container, false);
      TrackSelectionView trackSelectionView =
          rootView.findViewById(ViewIds.exo_track_selection_view);
      // Adds a disable option, whose state comes back through isDisabled.
      trackSelectionView.setShowDisableOption(true);
      trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
      trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
      // A null comparator leaves tracks in mapped order, and this fragment is registered to
      // receive each change.
      trackSelectionView.init(trackInfo, rendererIndex, isDisabled, overrides, null, this);
      return rootView;
    }

    @Override
    public void onTrackSelectionChanged(
        boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
      // Stores the latest choice only; nothing is applied to a track selector here.
      this.isDisabled = isDisabled;
      this.overrides = overrides;
    }

  }

}
