/*
 * Holds one device entry: browser id, device, endpoint, make, model, OS and user device id as
 * strings, plus two flags for whether this is the current device and whether to show disable. Each
 * field has a plain getter and setter with no checks. Unset strings stay null and unset flags stay
 * false.
 */
package com.obtevik.model;

public class EachDeviceInfo {
    private String browserId;
    private String device;
    private String endpoint;
    private String make;
    private String model;
    private String os;
    /**
     * Being public, this flag can be read or written directly as well as through isShowDisable and
     * setShowDisable, and both ways touch the same value.
     */
    public boolean showDisable;
    private boolean currentDevice;
    private String userDeviceId;

    public String getBrowserId() {
        return browserId;
    }

    public String getDevice() {
        return device;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public boolean isCurrentDevice() {
        return currentDevice;
    }

    public boolean isShowDisable() {
        return showDisable;
    }


    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setBrowserId(String browserId) {
        this.browserId = browserId;
    }

    public void setCurrentDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setShowDisable(boolean showDisable) {
        this.showDisable = showDisable;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }
}
