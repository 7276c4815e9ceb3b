/*
 * Stores the event logger's values as strings in private SharedPreferences: the distinct id,
 * email, mobile number and host URL each under their own key, and the super-property map as one
 * JSON object. Every method returns null or does nothing when the context is null. EventCore uses
 * loadMap and saveMap as a read-modify-write pair to add or remove a single super property.
 */
package com.ellavik.obtevik.eventlogger.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * All values live in one preference file, "OBTEVIK_EVENTS". Super properties are kept as a single
 * JSON string under the key "default".
 */
public class PrefUtils {
  public static final String PREF_DISTINCT_ID = "distinct_id";
  public static final String PREF_EMAIL_ID = "email_id";
  public static final String PREF_HOST_URL = "url";
  public static final String PREF_MSISDN = "msisdn";
  private PrefUtils _self;
  private Context mContext;
  private final String PREF_NAME = "OBTEVIK_EVENTS";
  private final String PREF_INTERNAL_MAPNAME = "default";

  public PrefUtils(Context _self) {
    mContext = _self;
  }

  /**
   * Returns null for a key that was never saved.
   */
  public String getSavedString(String key) {
    if(mContext == null)
      return null;

    SharedPreferences sharedPreferences =
      mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    String ret = sharedPreferences.getString(key, null);
    return ret;
  }

  public Map<String, String> loadMap() {

    if (mContext == null)
      return null;

    Map<String, String> map = new HashMap<>();
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    if (sharedPreferences != null) {

      try {
        // A missing entry reads as "{}", which yields an empty map.
        String savedStorage = sharedPreferences.getString(
          PREF_INTERNAL_MAPNAME, new JSONObject().toString());
        JSONObject jsonObject = new JSONObject(savedStorage);//Here u ll get whole json object saved to shaared preference
        Iterator<String> keysItr = jsonObject.keys();
        while(keysItr.hasNext()) {
          String key = keysItr.next();
          // Non-string JSON values are turned into their text form, so the map holds only strings.
          String value = jsonObject.get(key).toString();
          map.put(key, value);
        }
      }
      catch (Exception e){
        e.printStackTrace();
      }
    }
    return map;
  }

  public void saveMap(Map<String, String> jsonMap) {

    if(mContext == null)
      return;

    SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    if (sharedPreferences != null) {
      JSONObject jsonObject = new JSONObject(jsonMap);
      String jsonString = jsonObject.toString();
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // The old entry is removed and committed as its own write before the new string is
      // committed, so each save makes two writes.
      editor.remove(PREF_INTERNAL_MAPNAME).commit();
      editor.putString(PREF_INTERNAL_MAPNAME, jsonString);
      editor.commit();
    }
  }

  public void saveString(String key, String value) {

    if(mContext == null)
      return;

    SharedPreferences sharedPreferences =
      mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(key, value);
    // commit writes synchronously on the calling thread.
    editor.commit();


  }
}
