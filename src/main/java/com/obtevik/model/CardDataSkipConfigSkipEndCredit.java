/*
 * Serializable end-credit skip segment: positions, type, display and jump target as strings;
 * description, image and action untyped.
 */
package com.obtevik.model;

import java.io.Serializable;

public class CardDataSkipConfigSkipEndCredit implements Serializable {

   public String skipStartPosition;
   public String skipEndPosition;
   public String skipType;
   public String skipDisplay;
   public String jumpTo;
   public Object description;
   public Object image;
   public Object action;
}
