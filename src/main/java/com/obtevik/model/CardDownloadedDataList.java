package com.obtevik.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * All downloads, by content id.
 */
public class CardDownloadedDataList implements Serializable {
    public HashMap<String, CardDownloadData> mDownloadedList = new HashMap<>();
}
