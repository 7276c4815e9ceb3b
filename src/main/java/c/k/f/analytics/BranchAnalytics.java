/*
 * Sends user identity and events to a tracking client that the constructor obtains, and registers
 * itself for activity lifecycle callbacks whose handlers take no action. The constructor gets the
 * context from SdkState, sets the static flag d_2.a_4, then calls d_2.h and keeps the result in
 * branch. If that call throws, branch stays null and identify does nothing. identify turns the
 * "user id" trait into an x_2 request and either queues it or answers through the request's
 * callback. track is gated by two stored preferences, copies event parameters as strings into a
 * c_2 and queues it on the instance returned by d_2.i().
 */
package c.k.f.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.analytics.AnalyticsEvent;
import com.app.analytics.AnalyticsTracker;
import api.SdkState;
import app.msisdn.AppConfig;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

import q.a.b.d_2;
import q.a.b.f_2;
import q.a.b.l0.c_2;
import q.a.b.m_2;
import q.a.b.n_2;
import q.a.b.x_2;

public class BranchAnalytics implements AnalyticsTracker, Application.ActivityLifecycleCallbacks {

    /**
     * Must be an Application, since the constructor casts it to Application to register lifecycle
     * callbacks; any other Context throws ClassCastException there.
     */
    public final Context appContext;
    public d_2 branch;

    public BranchAnalytics() {
        appContext = SdkState.getContext();
        q.e.a0.a.j(appContext);
        ((Application) appContext).registerActivityLifecycleCallbacks(this);

        try {
            // The flag is set before d_2.h is called; an exception from either step is printed and
            // leaves branch null, which identify checks.
            d_2.a_4 = true;
            this.branch = d_2.h(appContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The constructor registers these callbacks, but none of them acts.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void identify(Map<String, Object> traits) {
        if (branch == null) {
            return;
        }

        // Only the "user id" key is read; String.valueOf turns its value into text, so a null
        // value becomes the string "null".
        if (traits.containsKey("user id")) {
            d_2 instance = branch;
            String userId = String.valueOf(traits.get("user id"));
            x_2 setIdentityRequest = new x_2(instance.l, null, userId);
            if (!setIdentityRequest.h) {
                // The request is only sent when a new, different identity is set
                boolean skipRequest;
                // A failed c check sends error code -102 to the request callback, if one is set,
                // and skips the request.
                if (!setIdentityRequest.c(instance.l)) {
                    d_2.d_3 callback = setIdentityRequest.i;
                    if (callback != null) {
                        callback.a(null, new f_2("Trouble setting the user alias.", -102));
                    }
                    skipRequest = true;
                } else {
                    try {
                        String identity = setIdentityRequest.a_4.getString(m_2.Identity.getKey());
                        // An empty identity, one equal to c_4.m(), or a JSON read error skips the
                        // request; only a new non-empty identity reaches instance.l, which ends
                        // the method.
                        skipRequest = identity == null || identity.length() == 0
                                || identity.equals(setIdentityRequest.c_4.m());
                    } catch (JSONException e) {
                        skipRequest = true;
                    }
                }
                if (!skipRequest) {
                    instance.l(setIdentityRequest);
                    return;
                }
            }
            // Reached when h is set or the request was skipped; an identity equal to c_4.m() gets
            // the result of g on the static d_2.b passed to the callback with a null error, while
            // a JSON read error reports nothing.
            boolean sameIdentity = false;
            try {
                String identity = setIdentityRequest.a_4.getString(m_2.Identity.getKey());
                sameIdentity = identity != null && identity.equals(setIdentityRequest.c_4.m());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sameIdentity) {
                d_2 current = d_2.b;
                d_2.d_3 callback = setIdentityRequest.i;
                if (callback != null) {
                    callback.a(current.g(current.j.o()), null);
                }
            }
        }
    }

    @Override
    public void track(AnalyticsEvent event) {
        String logMessage = "event- " + event;
        Objects.requireNonNull(event);

        Objects.requireNonNull(AppConfig.getInstance());
        // A stored priority of 3 or more drops the event, while a missing key defaults to 2, which
        // passes; the enable flag defaults to false, so sending must be switched on explicitly.
        if (3 <= AppConfig.preferences.getInt("pref_branch_io_event_priority", 2))
            return;
        Objects.requireNonNull(AppConfig.getInstance());
        if (!AppConfig.preferences.getBoolean("pref_enable_branch_io_analytics", false)) {
            return;
        }

        // Each parameter value is stored as its String.valueOf text, so an Integer 5 becomes "5"
        // and a null becomes "null".
        c_2 oEvent = new c_2(event.name);
        try
        {
            Map<String,Object> params = null;
            if (event.params != null)
            {
                params = event.params;



                for (String key :params.keySet()) {
                    String eventValue = String.valueOf(params.get(key));

                    try {
                        // A failing put is printed and skipped so the other keys are still copied;
                        // the outer catch keeps any other failure from stopping the send.
                        oEvent.d.put(key, eventValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // Queue the event request on the shared Branch instance
        Context context = appContext;
        // The b flag of the c_2 picks the path: TrackStandardEvent when true, TrackCustomEvent
        // otherwise.
        String path = (oEvent.b ? n_2.TrackStandardEvent : n_2.TrackCustomEvent).getPath();
        // This uses the static d_2.i() and not the branch field; when it returns null the event is
        // dropped without notice.
        if (d_2.i() != null) {
            d_2.i().l(oEvent.new a(context, path));
        }
    }
}
