/*
 * Empty serializable type that declares no fields or methods.
 */
package com.obtevik.model;

import java.io.Serializable;

public class Location implements Serializable {
}
