package com.obtevik.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one search/filter result row and the card it shows (kept as the row's tag).
 */
public class CardDataHolder {
    public ImageView mPreview;
    public TextView mTitle;
    public TextView mSubTitle;
    public CardData mDataObject;
}
