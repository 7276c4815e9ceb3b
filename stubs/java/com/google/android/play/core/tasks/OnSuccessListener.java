// Stand-in for Play Core's success listener (see appupdate.AppUpdateManagerFactory).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
