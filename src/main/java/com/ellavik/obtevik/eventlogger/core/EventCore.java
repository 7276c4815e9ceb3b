/*
 * Assembles error events as JSON and sends them to a host URL. The constructor reads the saved
 * host URL and fills the base, device and profile sections from package info, build fields and
 * saved preferences. Each setter saves its value through PrefUtils and then reloads the section
 * that value feeds. logError stores the event's media, error and merged properties in fields,
 * stamps the base section, joins all sections through formatErrorJson and hands the text to
 * ObtevikEventAPI. Every section lives in a field, so each event reuses whatever was last loaded.
 */
package com.ellavik.obtevik.eventlogger.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ellavik.obtevik.eventlogger.model.Base;
import com.ellavik.obtevik.eventlogger.model.Device;
import com.ellavik.obtevik.eventlogger.model.Media;
import com.ellavik.obtevik.eventlogger.model.ProfileData;
import com.ellavik.obtevik.eventlogger.model.Properties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventCore {
  private ObtevikEventAPI obtevikEventAPI;
  private Context mContext;
  private Base mBase;
  private Device mDevice;
  private Properties mProperties;
  private ProfileData mProfileData;
  private PrefUtils mPrefUtils;
  private Media mMedia;
  private com.ellavik.obtevik.eventlogger.model.Error mError;
  private String hostURL;

  /**
   * PrefUtils must exist before loadBase and loadProfileData run, since both read saved values
   * from it.
   */
  public EventCore(Context context) {
    mContext = context;
    mPrefUtils = new PrefUtils(mContext);
    obtevikEventAPI = new ObtevikEventAPI();
    // Stays null until setHostURL has saved a value at least once.
    hostURL = mPrefUtils.getSavedString(PrefUtils.PREF_HOST_URL);
    loadBase();
    loadDevice();
    loadProfileData();
  }

  /**
   * Starts from the base JSON and nests each non-null section under its constant key, leaving
   * absent sections out; a failure while adding keeps the sections already added.
   */
  private JSONObject formatErrorJson(){

    if(mBase == null)
      return null;

    JSONObject retObj = mBase.toJson();
    try {
      if(mProperties != null)
        retObj.put(Constant.JSON_TEXT_PROPERTIES, mProperties.toJson());

      if(mProfileData != null)
        retObj.put(Constant.JSON_TEXT_PROFILE_DATA, mProfileData.toJson());

      if(mMedia != null)
        retObj.put(Constant.JSON_TEXT_MEDIA, mMedia.toJson());

      if(mError != null)
        retObj.put(Constant.JSON_TEXT_ERROR, mError.toJson());

      if(mDevice != null)
        retObj.put(Constant.JSON_TEXT_DEVICE, mDevice.toJson());

    }
    catch (Exception ex){

    }

    return retObj;
  }

  /**
   * Maps the enum to the category text written into the base section, e.g. PLAYBACK becomes
   * Constant.PLAYBACK_CATEGORY.
   */
  public String getCategoryName(Constant.ERROR_CATEGORY category){
    switch (category){
      case API: return Constant.API_CATEGORY;
      case PLAYBACK: return Constant.PLAYBACK_CATEGORY;
      case PARTNER_SDK: return Constant.PARTNERSDK_CATEGORY;
      default:
        return "";
    }
  }

  /**
   * Reuses the existing base object, so the per-event category, type and name stay until the next
   * logError overwrites them.
   */
  public void loadBase(){
    if(mBase == null)
      mBase = new Base();

    // Stays "na" when the package lookup fails.
    String versionName = "na";
    try {
      PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    mBase.setApp_version(versionName);
    // logError refreshes the timestamp and network for each event.
    mBase.setTimestamp(String.valueOf(System.currentTimeMillis()));
    mBase.setNetwork(Utils.getNetworkClass(mContext));
    mBase.setPlatform(Constant.PLATFORM);
    mBase.setUserAgent(Utils.getUserAgent());
    mBase.setService(Utils.getApplicationName(mContext));
    // Null if identify has never saved an id.
    mBase.setDistinctId(mPrefUtils.getSavedString(PrefUtils.PREF_DISTINCT_ID));

  }

  /**
   * The values come from android.os.Build and do not change while the process runs, so the
   * constructor's single call is enough.
   */
  public void loadDevice(){
    if(mDevice == null)
      mDevice = new Device();

    mDevice.setMake(Build.MANUFACTURER);
    mDevice.setModel(Build.MODEL);
    mDevice.setOs(Build.VERSION.RELEASE);
    mDevice.setVersion(String.valueOf(Build.VERSION.SDK_INT));
  }

  public void loadProfileData(){
    if(mProfileData == null)
      mProfileData = new ProfileData();

    if(mPrefUtils != null) {
      mProfileData.setEmailID(mPrefUtils.getSavedString(PrefUtils.PREF_EMAIL_ID));
      mProfileData.setMsisdn(mPrefUtils.getSavedString(PrefUtils.PREF_MSISDN));
    }
  }

  /**
   * Each call replaces media, error and properties, so nothing from an earlier event carries over.
   * Saved super properties are merged in, with the given properties taking precedence. Null
   * properties with no saved super properties leave that section out.
   */
  public void logError(Constant.ERROR_CATEGORY category, String eventName, Media media, com.ellavik.obtevik.eventlogger.model.Error error, HashMap<String,String> properties) {

    mMedia = media;
    Map<String, String> saved = mPrefUtils.loadMap();
    // loadMap gives an empty map when nothing is saved and null only without a context, so this
    // branch covers both cases.
    if(properties == null && (saved == null || saved.isEmpty()))
      mProperties = null;
    else {
      // Saved entries go in first and given ones second, so e.g. saved {plan=gold, lang=en} with
      // properties {lang=fr} yields {plan=gold, lang=fr}.
      HashMap<String,String> merged = new HashMap<>();
      if(saved != null)
        merged.putAll(saved);
      if(properties != null)
        merged.putAll(properties);
      mProperties = new Properties(merged);
    }
    mError = error;
    // Adding base json details
    mBase.setCategory(getCategoryName(category));
    mBase.setType(Constant.ERROR_TYPE);
    mBase.setName(eventName);
    mBase.setTimestamp(String.valueOf(System.currentTimeMillis()));
    mBase.setNetwork(Utils.getNetworkClass(mContext));

    JSONObject jsonObject = formatErrorJson();

    try {
      // The request is queued and this returns at once, so only errors raised while building it
      // reach this catch.
      obtevikEventAPI.post(hostURL, jsonObject.toString());
    }catch (Exception ex){
      System.out.println("Exception "+ex);
    }
    System.out.println("############### Json /n" + jsonObject.toString());
  }

  public void removeSuperProperty(String key){
    if(mPrefUtils == null)
      return;

    Map<String, String> map = mPrefUtils.loadMap();
    if(map == null)
      return;
    map.remove(key);
    mPrefUtils.saveMap(map);
  }

  public void saveSuperProperty(String key, String value){
    if(mPrefUtils == null)
      return;

    Map<String, String> map = mPrefUtils.loadMap();
    if(map == null)
      map = new HashMap<>();
    map.put(key, value);
    mPrefUtils.saveMap(map);
    // Reloads the base section, which also refreshes its timestamp, network and distinct id; the
    // super properties themselves are read fresh in each logError.
    loadBase();
  }

  public void setDistinctID(String distinctID){
    if(mPrefUtils == null)
      return;

    mPrefUtils.saveString(PrefUtils.PREF_DISTINCT_ID, distinctID);

    if(mBase != null)
      loadBase();
  }

  public void setEmailID(String emailID){
    if(mPrefUtils == null)
      return;

    mPrefUtils.saveString(PrefUtils.PREF_EMAIL_ID, emailID);
    loadProfileData();
  }

  /**
   * The field is what logError posts to; saving it lets the next EventCore start with the same
   * URL.
   */
  public void setHostURL(String url){
    if(mPrefUtils == null)
      return;
    hostURL = url;
    mPrefUtils.saveString(PrefUtils.PREF_HOST_URL, url);
  }

  /**
   * Saved under the msisdn key and then copied into the profile section by loadProfileData.
   */
  public void setMSISDN(String msisdn){
    if(mPrefUtils == null)
      return;

    mPrefUtils.saveString(PrefUtils.PREF_MSISDN, msisdn);
    loadProfileData();
  }
}
