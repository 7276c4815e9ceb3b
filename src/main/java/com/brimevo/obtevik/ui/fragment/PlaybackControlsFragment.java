package com.brimevo.obtevik.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.data.CardListCache;
import com.brimevo.obtevik.ui.activity.VideoPlaybackActivity;
import com.brimevo.obtevik.ui.listener.PlaybackControlsListener;
import com.brimevo.obtevik.ui.views.ImageToggleButton;
import com.brimevo.obtevik.ui.views.ThumbnailView;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.utils.SessionManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The controls over the player: play/pause, a seek bar that steps 10 s per key press (a held key
 * keeps stepping and seeks once when released), the remaining time, the buttons of the quality,
 * subtitle and details panels, the cards of the row the player was opened from, and the next
 * card. The controls hide 5 s after the last key press. The host is the player screen (a
 * PlaybackControlsListener and an OptionsFragment.SeekListener).
 */
public class PlaybackControlsFragment extends Fragment {

    /** Told the whole seconds left of the content, every second. */
    public interface CountdownListener {
        void onCountdownTick(long seconds);
    }

    private static final int STEP_MS = 10000;
    private static final long HIDE_DELAY_MS = 5000L;

    public SeekBar seekBar;
    public ImageToggleButton playPauseButton;
    public RemainingTimeView remainingTimeView;
    public UpNextView upNextView = new UpNextView();
    public PopupWindow popupView;
    public ArrayAdapter<CardData> relatedAdapter;
    public String categoryName;
    /** The position in milliseconds the seek bar was moved to. */
    public long seekPosition;
    public boolean isRewinding;
    public boolean isFastForwarding;

    private PlaybackControlsListener listener;
    private CountdownListener countdownListener;
    private View controlsView;
    private TextView parentalControlView;
    private TextView networkErrorView;
    private boolean isLongPress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && seekBar != null && !isLongPress) {
                seekBar.setProgress(listener.getCurrentPosition());
                seekBar.setSecondaryProgress(listener.getBufferedPosition());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (PlaybackControlsListener) context;
        categoryName = ((Activity) context).getIntent().getStringExtra("categoryName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playback_controls_fragment, container, false);
        controlsView = view.findViewById(R.id.controls_container);
        seekBar = (SeekBar) view.findViewById(R.id.playback_seek_bar);
        playPauseButton = (ImageToggleButton) view.findViewById(R.id.play_pause_button);
        remainingTimeView = new RemainingTimeView((TextView) view.findViewById(R.id.remaining_time));
        parentalControlView = (TextView) view.findViewById(R.id.parental_control);
        networkErrorView = (TextView) view.findViewById(R.id.network_error);
        TextView title = (TextView) view.findViewById(R.id.playback_title);
        title.setText(listener.getCurrentCard().getTitle());

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        view.findViewById(R.id.quality_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showQualityOptions();
            }
        });
        view.findViewById(R.id.subtitles_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showSubtitleOptions();
            }
        });
        view.findViewById(R.id.info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showContentInfo();
            }
        });

        relatedAdapter = new ArrayAdapter<CardData>(inflater.getContext(), R.layout.player_related_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setText(getItem(position).getTitle());
                return item;
            }
        };
        if (CardListCache.getPlayList() != null) {
            relatedAdapter.addAll(CardListCache.getPlayList());
        }
        View relatedButton = view.findViewById(R.id.related_button);
        relatedButton.setVisibility(relatedAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        relatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelated(v);
            }
        });
        playPauseButton.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        stopUpdates();
        super.onDestroyView();
    }

    /** The cards of the row in a list over the controls; a pick plays that card. */
    private void showRelated(View anchor) {
        ListView list = (ListView) LayoutInflater.from(anchor.getContext()).inflate(R.layout.player_related_list, null);
        list.setAdapter(relatedAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupView.dismiss();
                listener.onNextItemSelected(relatedAdapter.getItem(position));
            }
        });
        popupView = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupView = null;
            }
        });
        popupView.showAsDropDown(anchor);
    }

    public void togglePlayPause() {
        listener.onPlayPauseToggled(listener.getCurrentCard(), listener.getCurrentPosition(), !listener.isPlayingState());
        updatePlayPauseState();
        resetHideTimer();
    }

    /** Checked (the pause icon) while the player plays. */
    public void updatePlayPauseState() {
        if (playPauseButton != null) {
            playPauseButton.setChecked(listener.isPlayingState());
        }
    }

    public void setDuration(int durationMs) {
        if (seekBar != null && durationMs > 0) {
            seekBar.setMax(durationMs);
        }
    }

    public void startProgress() {
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public void stopUpdates() {
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideRunnable);
    }

    public void showNetworkError() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideControls() {
        handler.removeCallbacks(hideRunnable);
        if (controlsView != null) {
            controlsView.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the controls and hides them again 5 s from now. */
    public void resetHideTimer() {
        if (controlsView != null) {
            controlsView.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    /** Seeks to the position the session holds for this playback, once. */
    public void applyPendingSeek() {
        long pendingSeek = SessionManager.getInstance().getPendingSeek();
        SessionManager.getInstance().setPendingSeek(0L);
        seekPosition = pendingSeek;
        ((OptionsFragment.SeekListener) getActivity()).onSeekRequested((int) pendingSeek);
    }

    public void setPreviewProvider(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /** Shows the content's category (its age rating) over the video. */
    public void setParentalControlVisible(boolean visible) {
        if (parentalControlView == null) {
            return;
        }
        CardData card = listener.getCurrentCard();
        if (visible && card.content != null && !TextUtils.isEmpty(card.content.categoryType)) {
            parentalControlView.setText(card.content.categoryType);
            parentalControlView.setVisibility(View.VISIBLE);
        } else {
            parentalControlView.setVisibility(View.GONE);
        }
    }

    /** Hides the controls while a panel of options is over the player. */
    public void setOverlayVisible(boolean visible) {
        if (visible) {
            hideControls();
        } else {
            resetHideTimer();
        }
    }

    /** Back hides the controls when they show. */
    public boolean handleBackPressed() {
        if (controlsView != null && controlsView.getVisibility() == View.VISIBLE) {
            hideControls();
            return true;
        }
        return false;
    }

    /** While a key is held the seek bar moves alone; the player seeks when the key is let go. */
    public void setLongPress(boolean longPress) {
        if (longPress && !isLongPress) {
            seekPosition = listener.getCurrentPosition();
        }
        isLongPress = longPress;
        listener.onUserSeekingChanged(longPress);
    }

    public void fastForwardStep() {
        step(STEP_MS, isFastForwarding);
    }

    public void rewindStep() {
        step(-STEP_MS, isRewinding);
    }

    /** One step of the seek bar; a single press (not a held key) seeks the player at once. */
    private void step(int stepMs, boolean singlePress) {
        long from = singlePress ? listener.getCurrentPosition() : seekPosition;
        seekPosition = Math.max(0L, Math.min(from + stepMs, (long) listener.getDurationMs()));
        if (seekBar != null) {
            seekBar.setProgress((int) seekPosition);
        }
        if (singlePress) {
            ((OptionsFragment.SeekListener) getActivity()).onSeekRequested((int) seekPosition);
        }
        resetHideTimer();
    }

    /** The held key was let go: the seek bar shows where the player goes. */
    public void finishSeek() {
        if (seekBar != null) {
            seekBar.setProgress((int) seekPosition);
        }
        startProgress();
    }

    /** Reports the player's state (pause, resume, ...) and position to the server. */
    public void sendStatus(String time, String action) {
        CardData card = listener.getCurrentCard();
        if (TextUtils.isEmpty(action) || card._id == null) {
            return;
        }
        String elapsed = TextUtils.isEmpty(time) ? String.valueOf(listener.getCurrentPosition() / 1000) : time;
        String clientKey = SessionManager.getInstance().getClientKey();
        ApiManager.getInstance().apiService.postPlayerEvents(clientKey, card._id, elapsed, action,
                card.isLive() || card.isProgram() ? "live" : card.getType()).enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /** The analytics event of the content left: what was played, for how long, from where. */
    public void sendStopEvent(CardData card, String sourceDetails) {
        if (card == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        props.put("content id", String.valueOf(card._id));
        props.put("content name", card.getTitle());
        props.put("content type", card.getType());
        props.put("duration played", String.valueOf(listener.getCurrentPosition() / 1000));
        props.put("source details", sourceDetails != null ? sourceDetails : "na");
        AnalyticsTracker.trackEvent(3, "content stopped", props);
    }

    /** The remaining time of the content under the seek bar; each update ticks the countdown. */
    public class RemainingTimeView {
        private final TextView textView;

        RemainingTimeView(TextView textView) {
            this.textView = textView;
        }

        public void setRemainingTime(long seconds) {
            textView.setText(String.format(Locale.US, "-%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            if (countdownListener != null) {
                countdownListener.onCountdownTick(seconds);
            }
        }
    }

    /** The next card: shown in the countdown view once loaded, and played when the content ends. */
    public class UpNextView {

        /** The countdown view shows the next item only while the host has a next card. */
        public void onCardUpdated(CardData card) {
            if (countdownListener instanceof ThumbnailView) {
                ((ThumbnailView) countdownListener).setHasNextItem(nextCard() != null);
            }
        }

        /** The host has loaded its next card: the countdown view shows it. */
        public void refreshCard() {
            CardData next = nextCard();
            if (next != null && countdownListener instanceof ThumbnailView) {
                ThumbnailView thumbnail = (ThumbnailView) countdownListener;
                thumbnail.setTv_title(next.getTitle());
                for (CardDataImagesItem image : next.images != null && next.images.values != null
                        ? next.images.values : java.util.Collections.<CardDataImagesItem>emptyList()) {
                    if (!TextUtils.isEmpty(image.link)) {
                        thumbnail.setIv_thumbnail(image.link);
                        break;
                    }
                }
                thumbnail.setHasNextItem(true);
            }
        }

        /** The card that plays next when playNext, or null when the playback just ends. */
        public CardData onPlaybackEnded(CardData card, boolean playNext) {
            return playNext ? nextCard() : null;
        }

        private CardData nextCard() {
            return getActivity() instanceof VideoPlaybackActivity ? ((VideoPlaybackActivity) getActivity()).nextCardData : null;
        }
    }
}
