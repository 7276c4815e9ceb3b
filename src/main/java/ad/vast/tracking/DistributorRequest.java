/*
 * Builds the distributor request URL from the host, device details, content info and breakpoints,
 * then fetches it with a 12 second timeout. VastResponseHandler parses the reply and stores the
 * resulting AdChain in chain, so that cancel reaches the wrapper resolution once it has started.
 */
package ad.vast.tracking;

import android.net.Uri;
import android.os.Build;

import app.media.util.MediaUtils;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sends the distributor request for a content video and resolves the returned pod of ads.
 */
public final class DistributorRequest extends TimedRequest {
    public AdChain chain;

    public DistributorRequest(
            @NonNull URL hostUrl,
            String pubContentId,
            String pubStationId,
            ContentInfo contentInfo,
            FloatValues breakpoints,
            HostUrl.ResultMarker marker,
            @NonNull ListenerGroup tracker) {
        super(tracker, VastError.ErrorSource.SESSION);

        var builder = new Uri.Builder();
        builder.encodedAuthority(hostUrl.getAuthority());
        builder.scheme(hostUrl.getProtocol());
        // Only the authority and scheme of hostUrl are used, and the fixed proxy path is appended
        // to them.
        builder.appendEncodedPath("proxy/distributor/v2");

        builder.appendQueryParameter("rt", "vp_3.0");
        builder.appendQueryParameter("pf", String.format("and_%s", Build.VERSION.RELEASE));
        builder.appendQueryParameter("cv", String.format("and_%s", "2.1.16.3.0"));
        builder.appendQueryParameter("m", Build.MODEL);

        // Content Info additions
        if (contentInfo != null) {
            MediaUtils.appendListParam(builder, "f", null, ",");
            MediaUtils.appendListParam(builder, "t", null, ",");
            List<String> categories = new ArrayList<>();
            // The content id is sent in the s list only when it is non-empty.
            if (contentInfo.contentId != null && contentInfo.contentId.length() > 0) {
                categories.add(contentInfo.contentId);
            }
            MediaUtils.appendListParam(builder, "s", categories, ",");

            // cf is added only when the format is known: LONG becomes long_form and SHORT becomes
            // short_form.
            if (contentInfo.format != ContentInfo.ContentFormat.UNKNOWN) {
                String cf = contentInfo.format == ContentInfo.ContentFormat.LONG ? "long_form" : "short_form";
                builder.appendQueryParameter("cf", cf);
            }
            MediaUtils.appendStringParam(builder, "ci", null);
        }

        // The viewport and bandwidth parameters are sent as zeros only when breakpoints are given.
        if (breakpoints != null) {
            MediaUtils.appendIntParam(builder, "vwt", 0);
            MediaUtils.appendIntParam(builder, "vht", 0);
            MediaUtils.appendIntParam(builder, "vbw", 0);

            MediaUtils.appendFloatListParam(builder, "bp", breakpoints.values, ",");
            MediaUtils.appendFloatListParam(builder, "obp", null, ",");
        }

        MediaUtils.appendStringParam(builder, "dcid", pubContentId);
        MediaUtils.appendStringParam(builder, "pid", pubStationId);
        MediaUtils.appendStringParam(builder, "tid", null);

        Integer xpb = 1;
        // The condition is always true here, so xpb=1 is always sent.
        if (xpb != null) {
            builder.appendQueryParameter("xpb", xpb.toString());
        }

        MediaUtils.appendStringParam(builder, "st", "20:1");

        String rnd = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
        MediaUtils.appendStringParam(builder, "rnd", rnd); // Cache-busting

        URL url = null;
        try {
            url = new URL(builder.build().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        VastResponseHandler handler = new VastResponseHandler(this, marker);
        // The distributor request always gets a fixed 12 second budget.
        start(url, 12, handler);
    }

    @Override
    public final void cancel(@NonNull AdError withError) {
        // Once the chain exists, this request's fetch has already completed, so the cancel goes to
        // the chain, whose tracker is detached first.
        if (chain != null) {
            chain.tracker = null;
            chain.cancel(withError);
        } else {
            super.cancel(withError);
        }
    }
}
