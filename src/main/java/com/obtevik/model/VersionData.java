package com.obtevik.model;

import java.io.Serializable;

/**
 * An app version the server asks for, with the upgrade dialog's texts; type "Mandatory" forces the upgrade.
 */
public class VersionData implements Serializable {
    public int version;
    public String type;
    public String link;
    public String alertTitle;
    public String message;
    public String positiveButtonText;
    public String negativeButtonText;
}
