package com.brimevo.obtevik.model;

import com.obtevik.model.VersionData;

import java.io.Serializable;

/**
 * The versions Android TV and Fire TV builds must upgrade to.
 */
public class ForceUpgradePropertiesAndroidTV implements Serializable {
    public VersionData AndroidTvForceUpgradeversion;
    public VersionData FireTvForceUpgradeversion;
}
