/*
 * Describes a user action with an id, an action string, the key codes it answers to, and per-state
 * display data (labels, name, hint, icon, icon resource id) kept in a map keyed by state.
 * Overloads without a state argument act on the current state chosen by setState. Setters add a
 * state entry on demand and return this for chaining, while getters return null or 0 for a state
 * with no entry instead of adding one.
 */
package com.obtevik.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Action {
    public static final int NO_ID = -1;
    public static final int ACTION_ID_WATCH_NOW = 1;
    public static final int ACTION_ID_RESUME_FROM_LAST_POS = 2;
    public static final int ACTION_ID_WATCH_LATEST_EPISODE = 3;
    public static final int ACTION_ID_WATCH_FIRST_EPISODE = 4;
    /**
     * Stays NO_ID (-1) until set by the three-argument constructor or setId.
     */
    private long mId = NO_ID;
    /**
     * Raw list of autoboxed Integer key codes; duplicates are allowed.
     */
    private ArrayList mKeyCodes = new ArrayList<>();
    private String mAction;
    private static final int DEFAULT_STATE = 0;
    private int mState = DEFAULT_STATE;
    /**
     * Both constructors insert an entry for DEFAULT_STATE (0), so that state always has data;
     * other states get entries only from setters.
     */
    private Map<Integer, ActionData> mActionDataPerState = new HashMap<Integer, ActionData>();

    /**
     * Non-static inner class, so each instance keeps a reference to its Action.
     */
    private class ActionData {
        Drawable mIcon;
        CharSequence mLabel1;
        CharSequence mLabel2;
        String mName;
        String mHint;
        int mIconResourceId;

        @Override
        public String toString() {
            return "ActionData{" +
                    "icon=" + mIcon +
                    ", label1=" + mLabel1 +
                    ", label2=" + mLabel2 +
                    ", name='" + mName + '\'' +
                    ", hint='" + mHint + '\'' +
                    ", iconResourceId=" + mIconResourceId +
                    '}';
        }
    }

    public Action() {
        mActionDataPerState.put(DEFAULT_STATE, new ActionData());
    }
    /**
     * label1 is stored as both the first label and the name of the default state.
     */
    public Action(long id, String label1, int iconResourceId) {
        mId = id;
        ActionData data = new ActionData();
        mActionDataPerState.put(DEFAULT_STATE, data);
        data.mLabel1 = label1;
        data.mName = label1;
        data.mIconResourceId = iconResourceId;
    }

    public Action setAction(String action) {
        mAction = action;
        return this;
    }

    public Action setHint(String hint) {
        // Writes to the current state, adding its entry if setState chose a state that has none
        // yet.
        return setHint(mState, hint);
    }

    public Action setHint(int state, String hint) {
        validateAndAddState(state);
        mActionDataPerState.get(state).mHint = hint;
        return this;
    }

    private boolean doesStateExist(int state) {
        return mActionDataPerState.containsKey(state);
    }
    /**
     * Returns false when it had to create the entry and true when one existed; the setters ignore
     * this and rely only on the entry being there afterwards.
     */
    private boolean validateAndAddState(int state) {
        if (!mActionDataPerState.containsKey(state)) {
            mActionDataPerState.put(state, new ActionData());
            return false;
        }
        return true;
    }

    public Action setIconResourceId(int iconResourceId) {
        return setIconResourceId(mState, iconResourceId);
    }

    public Action setIconResourceId(int state, int iconResourceId) {
        validateAndAddState(state);
        mActionDataPerState.get(state).mIconResourceId = iconResourceId;
        return this;
    }

    public Action setName(String name) {
        return setName(mState, name);
    }

    public Action setName(int state, String name) {
        validateAndAddState(state);
        mActionDataPerState.get(state).mName = name;
        return this;
    }

    public String getName() {
        return getName(mState);
    }

    public String getName(int state) {
        if (!doesStateExist(state)) {
            return null;
        }
        return mActionDataPerState.get(state).mName;
    }

    public String getHint(int state) {
        if (!doesStateExist(state)) {
            return null;
        }
        return mActionDataPerState.get(state).mHint;
    }

    public String getHint() {
        return getHint(mState);
    }

    public int getIconResourceId() {
        return getIconResourceId(mState);
    }

    /**
     * A missing state gives 0, the same value an existing state has when no icon resource id was
     * set, so 0 alone cannot tell them apart.
     */
    public int getIconResourceId(int state) {
        if (!doesStateExist(state)) {
            return 0;
        }
        return mActionDataPerState.get(state).mIconResourceId;
    }

    public String getAction() {
        return mAction;
    }

    public final Action setId(long id) {
        mId = id;
        return this;
    }

    public final long getId() {
        return mId;
    }

    public final Action setLabel1(CharSequence label1) {
        return setLabel1(mState, label1);
    }

    public final Action setLabel1(int state, CharSequence label1) {
        validateAndAddState(state);
        mActionDataPerState.get(state).mLabel1 = label1;
        return this;
    }

    public final CharSequence getLabel1() {
        return getLabel1(mState);
    }

    public final CharSequence getLabel1(int state) {
        if (!doesStateExist(state)) {
            return null;
        }
        return mActionDataPerState.get(state).mLabel1;
    }

    public final Action setLabel2(CharSequence label2) {
        return setLabel2(mState, label2);
    }

    public final Action setLabel2(int state, CharSequence label2) {
        validateAndAddState(state);
        mActionDataPerState.get(state).mLabel2 = label2;
        return this;
    }

    public final CharSequence getLabel2() {
        return getLabel2(mState);
    }

    public final CharSequence getLabel2(int state) {
        if (!doesStateExist(state)) {
            return null;
        }
        return mActionDataPerState.get(state).mLabel2;
    }

    public final Action setIcon(Drawable icon) {
        return setIcon(mState, icon);
    }

    public final Action setIcon(int state, Drawable icon) {
        validateAndAddState(state);
        mActionDataPerState.get(state).mIcon = icon;
        return this;
    }

    public final Drawable getIcon() {
        return getIcon(mState);
    }

    public final Drawable getIcon(int state) {
        if (!doesStateExist(state)) {
            return null;
        }
        return mActionDataPerState.get(state).mIcon;
    }

    public final Action addKeyCode(int keyCode) {
        mKeyCodes.add(keyCode);
        return this;
    }

    /**
     * ArrayList.remove(Object) drops only the first match, so a code added twice still responds
     * after one removal.
     */
    public final void removeKeyCode(int keyCode) {
        // Remove by value, not by index
        mKeyCodes.remove(Integer.valueOf(keyCode));
    }

    public final boolean respondsToKeyCode(int keyCode) {
        // The int is boxed to Integer and compared with equals, so it matches the boxed values
        // added by addKeyCode.
        return mKeyCodes.contains(keyCode);
    }

    public int getState() {
        return mState;
    }

    /**
     * Only switches which entry the stateless overloads use; e.g. new Action().setState(2) then
     * getLabel1() gives null, and setLabel1("x") creates state 2's entry while state 0 keeps its
     * own, unset label.
     */
    public Action setState(int state) {
        mState = state;
        return this;
    }

    @Override
    public String toString() {
        // Includes each state's ActionData through its own toString.
        return "Action{" +
                "id=" + mId +
                ", keyCodes=" + mKeyCodes +
                ", action='" + mAction + '\'' +
                ", state=" + mState +
                ", actionDataPerState=" + mActionDataPerState +
                '}';
    }
}
