// Stand-in for Play Core's task (see appupdate.AppUpdateManagerFactory): one that never completes,
// as no store answers here; its listeners are kept and never called.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnSuccessListener<? super T>> listeners = new ArrayList<>();

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listeners.add(listener);
        return this;
    }
}
