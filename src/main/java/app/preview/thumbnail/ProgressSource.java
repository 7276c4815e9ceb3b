/*
 * Seek bar abstraction exposing progress, maximum and thumb offset, plus a listener for tracking
 * start, tracking stop and progress changes.
 */
package app.preview.thumbnail;

public interface ProgressSource {

    public static interface ProgressListener {

        void onStartTracking(ProgressSource source, int progress);

        void onStopTracking(ProgressSource source, int progress);

        void onProgressChanged(ProgressSource source, int progress, boolean fromUser);
    }

    int getProgress();

    int getMax();

    int getThumbOffset();
}
