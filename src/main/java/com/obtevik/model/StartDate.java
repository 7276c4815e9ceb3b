/*
 * An empty serializable type that holds no fields and defines no behaviour.
 */
package com.obtevik.model;

import java.io.Serializable;

public class StartDate implements Serializable {
}
