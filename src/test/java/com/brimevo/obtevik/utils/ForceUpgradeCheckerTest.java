/*
 * Checks that the upgrade checker prompts only for a version above the installed one, and only
 * when its callback reports no card waiting to be subscribed. The installed version code is read
 * from the package manager. Each case builds a checker around a mandatory version record set one
 * above, equal to, or one below it.
 */
package com.brimevo.obtevik.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obtevik.model.VersionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upgrade prompt shows for a newer version than the installed one, unless a card waits to be subscribed. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeCheckerTest {

    @Test
    public void promptsOnlyForANewerVersionWithNoCardWaiting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The cases are relative to this code, so the test holds whatever version code the build
        // carries.
        int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

        assertTrue(checker(context, installed + 1, true).check());
        assertFalse(checker(context, installed, true).check());
        assertFalse(checker(context, installed - 1, true).check());
        // a card waiting to be subscribed holds the prompt back
        assertFalse(checker(context, installed + 1, false).check());
    }

    /**
     * The flag is returned as-is from isCardDataToSubscribeNull, so passing true means no card is
     * waiting.
     */
    private static ForceUpgradeChecker checker(Context context, int version, final boolean noCardWaiting) {
        VersionData data = new VersionData();
        data.version = version;
        data.type = "Mandatory";
        return new ForceUpgradeChecker(context, data, new ForceUpgradeChecker.ForceUpgradeCallback() {
            @Override
            public boolean isCardDataToSubscribeNull() {
                return noCardWaiting;
            }
        });
    }
}
