/*
 * Adds like, favorite and watchlist flags to BaseResponseData. Unknown JSON keys are skipped.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouriteResponse  extends BaseResponseData{
	public boolean like;
	public boolean favorite;
	public boolean watchlist;
}
