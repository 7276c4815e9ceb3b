/*
 * String constants for event payloads: category names, fixed values and the JSON keys of the
 * top-level sections and of their fields.
 */
package com.ellavik.obtevik.eventlogger.core;

/**
 * Names and JSON keys of the event payload that EventCore and the model classes build.
 */
public class Constant {

  /**
   * Each value has a lower-case string counterpart below, such as PARTNER_SDK and "partner_sdk".
   * This class holds no mapping between them.
   */
  public enum ERROR_CATEGORY {
    API, PLAYBACK, PARTNER_SDK
  }

  public static final String API_CATEGORY = "api";
  public static final String PLAYBACK_CATEGORY = "playback";
  public static final String PARTNERSDK_CATEGORY = "partner_sdk";

  /**
   * ERROR_TYPE is a value that goes into a field, while JSON_TEXT_ERROR names a key. Their texts
   * match, but they are separate constants.
   */
  public static final String ERROR_TYPE = "error";
  public static final String PLATFORM = "android";

  /**
   * These two are keys, not values.
   */
  public static final String CONTENT_ID = "content_id";
  public static final String CONTENT_PARTNER_NAME = "content_partner_name";
  /**
   * This is a readable message text, not a key, unlike the entries around it.
   */
  public static final String PLAYBACK_ERROR_FETCHING = "Error fetching playback details";

  /**
   * These are the keys of the sections that sit directly in the payload object.
   */
  public static final String JSON_TEXT_PROPERTIES = "properties";
  public static final String JSON_TEXT_PROFILE_DATA = "profile_data";
  public static final String JSON_TEXT_MEDIA = "media";
  public static final String JSON_TEXT_ERROR = "error";
  public static final String JSON_TEXT_DEVICE = "device";

  /**
   * These keys describe the service, timestamp, user, network, platform, app and SDK.
   */
  public static final String JSON_TEXT_SERVICE = "service";
  public static final String JSON_TEXT_NAME = "name";
  public static final String JSON_TEXT_CATEGORY = "category";
  public static final String JSON_TEXT_TS = "ts";
  public static final String JSON_TEXT_DISTINCT_ID = "distinct_id";
  public static final String JSON_TEXT_NETWORK = "network";
  public static final String JSON_TEXT_PLATFORM = "platform";
  public static final String JSON_TEXT_APP_VERSION = "app_version";
  public static final String JSON_TEXT_USER_AGENT = "user_agent";
  public static final String JSON_TEXT_TYPE = "type";
  public static final String JSON_TEXT_SDK_VERSION = "sdk_version";

  /**
   * These keys describe the device: OS, its version, make, model and id.
   */
  public static final String JSON_TEXT_OS = "os";
  public static final String JSON_TEXT_VERSION = "version";
  public static final String JSON_TEXT_MAKE = "make";
  public static final String JSON_TEXT_MODEL = "model";
  public static final String JSON_TEXT_DEVICE_ID = "device_id";

  /**
   * These keys hold an error's message, code, source and stack trace.
   */
  public static final String JSON_TEXT_MESSAGE = "message";
  public static final String JSON_TEXT_CODE = "code";
  public static final String JSON_TEXT_SOURCE = "source";
  public static final String JSON_TEXT_STACKTRACE = "stacktrace";

  /**
   * These keys describe the stream's format, DRM type, URL and whether DRM is on.
   */
  public static final String JSON_TEXT_FORMAT = "format";
  public static final String JSON_TEXT_DRM_TYPE = "drm_type";
  public static final String JSON_TEXT_URL = "url";
  public static final String JSON_TEXT_DRM_ENABLED = "drm_enabled";

  /**
   * These keys hold the user's contact identifiers.
   */
  public static final String JSON_TEXT_EMAIL = "email";
  public static final String JSON_TEXT_MSISDN = "msisdn";
}
