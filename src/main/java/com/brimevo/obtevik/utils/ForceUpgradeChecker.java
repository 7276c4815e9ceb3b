package com.brimevo.obtevik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obtevik.model.VersionData;

/**
 * Decides whether the version the server asks for (the stored VersionData) calls for an upgrade
 * prompt: the installed build's version code is below it, and the caller reports no card waiting
 * to be subscribed.
 */
public class ForceUpgradeChecker {

    public interface ForceUpgradeCallback {
        boolean isCardDataToSubscribeNull();
    }

    private final Context context;
    private final VersionData versionData;
    private final ForceUpgradeCallback callback;

    public ForceUpgradeChecker(Context context, VersionData versionData, ForceUpgradeCallback callback) {
        this.context = context;
        this.versionData = versionData;
        this.callback = callback;
    }

    /** True when the prompt is to be shown. */
    public boolean check() {
        if (versionData == null || (callback != null && !callback.isCardDataToSubscribeNull())) {
            return false;
        }
        return installedVersionCode() < versionData.version;
    }

    private int installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}
