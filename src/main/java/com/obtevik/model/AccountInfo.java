/*
 * Gson model of an account response: each @SerializedName maps a snake_case JSON key to an
 * m-prefixed field, and the getters and setters read and write those fields directly with no
 * checks or copies.
 */
package com.obtevik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountInfo {

    /**
     * Long, not long, so a key absent from the JSON leaves null; unboxing it into a primitive then
     * throws NullPointerException.
     */
    @SerializedName("code")
    private Long mCode;
    /**
     * Lists stay null, not empty, when their key is missing from the JSON.
     */
    @SerializedName("contents")
    private List<Content> mContents;
    @SerializedName("delete_content_history_action")
    private String mDeleteContentHistoryAction;
    @SerializedName("delete_myinfo_action")
    private String mDeleteMyinfoAction;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("optout_action")
    private String mOptoutAction;
    @SerializedName("request_id")
    private String mRequestId;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("subscriptions")
    private List<Subscription> mSubscriptions;
    /**
     * Same boxed-type rule as code: null when user_id is absent.
     */
    @SerializedName("user_id")
    private Long mUserId;
    @SerializedName("user_info")
    private UserInfo mUserInfo;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<Content> getContents() {
        return mContents;
    }

    /**
     * Stores the given reference as is; a later change to that list also changes this object's
     * contents.
     */
    public void setContents(List<Content> contents) {
        mContents = contents;
    }

    public String getDeleteContentHistoryAction() {
        return mDeleteContentHistoryAction;
    }

    public void setDeleteContentHistoryAction(String deleteContentHistoryAction) {
        mDeleteContentHistoryAction = deleteContentHistoryAction;
    }

    public String getDeleteMyinfoAction() {
        return mDeleteMyinfoAction;
    }

    public void setDeleteMyinfoAction(String deleteMyinfoAction) {
        mDeleteMyinfoAction = deleteMyinfoAction;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getOptoutAction() {
        return mOptoutAction;
    }

    public void setOptoutAction(String optoutAction) {
        mOptoutAction = optoutAction;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public List<Subscription> getSubscriptions() {
        return mSubscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        mSubscriptions = subscriptions;
    }

    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long userId) {
        mUserId = userId;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

}
