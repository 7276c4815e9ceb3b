/*
 * Empty serializable type with no fields, so it carries no data.
 */
package com.obtevik.model;

import java.io.Serializable;

public class CategoryScreenFilters implements Serializable {
}
