/*
 * Serializable skip scene: positions, type, display and jump target as strings; description, image
 * and action untyped.
 */
package com.obtevik.model;

import java.io.Serializable;

public class CardDataSkipConfigScenes implements Serializable {


   public String skipType;
   public String skipStartPosition;
   public String skipEndPosition;
   public String skipDisplay;
   public String jumpTo;
   public Object description;
   public Object image;
   public Object action;
}
