/*
 * Gson-bound user profile whose @SerializedName annotations map JSON keys such as ip_address and
 * login_method onto m-prefixed fields. Accessors pass values through unchanged except getAge and
 * getGender, which substitute a placeholder so callers never receive null or an empty string for
 * those two.
 */
package com.obtevik.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {

    @SerializedName("age")
    private String mAge;
    @SerializedName("devices")
    private List<Device> mDevices;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("ip_address")
    private String mIpAddress;
    @SerializedName("location")
    private Location mLocation;
    @SerializedName("login_method")
    private String mLoginMethod;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("name")
    private String mName;

    /**
     * TextUtils.isEmpty treats both null and the empty string as empty, so an age key holding ""
     * or a missing age key both make this return "NA", while "25" is returned as is.
     */
    public String getAge() {
        if (!TextUtils.isEmpty(mAge)) {
            return mAge;
        }
        return "NA";
    }

    /**
     * Stores the raw value; setAge(null) or setAge("") is accepted, and the NA fallback only
     * happens on read.
     */
    public void setAge(String Age) {
        this.mAge = Age;
    }

    public List<Device> getDevices() {
        return mDevices;
    }

    public void setDevices(List<Device> Devices) {
        this.mDevices = Devices;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String Email) {
        this.mEmail = Email;
    }

    /**
     * Same rule as getAge: null or empty yields "NA".
     */
    public String getGender() {
        if (!TextUtils.isEmpty(mGender)) {
            return mGender;
        }
        return "NA";
    }

    public void setGender(String Gender) {
        this.mGender = Gender;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String IpAddress) {
        this.mIpAddress = IpAddress;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location Location) {
        this.mLocation = Location;
    }

    public String getLoginMethod() {
        return mLoginMethod;
    }

    public void setLoginMethod(String LoginMethod) {
        this.mLoginMethod = LoginMethod;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String Mobile) {
        this.mMobile = Mobile;
    }

    public String getName() {
        return mName;
    }

    public void setName(String Name) {
        this.mName = Name;
    }
}
