/*
 * A serializable type with no fields or methods, so its instances carry no data.
 */
package com.obtevik.model;

import java.io.Serializable;

public class UhdResolutions implements Serializable {
}
