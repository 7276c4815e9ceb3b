/*
 * Receives card download updates from DownloadObserver and ignores them; the nested
 * DownloadListener interface declares no methods.
 */
package app.ui.carousel3;

import app.login.DownloadObserver;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;

public class CardDownloadCallback implements DownloadObserver.CardDownloadListener {

    @Override
    public void onCardDownloadUpdated(CardData card, CardDownloadData cardDownloadData) {}

    public interface DownloadListener {


    }
}
