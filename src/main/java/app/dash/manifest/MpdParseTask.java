/*
 * Turns a DASH manifest into a ParsedMpd on an AsyncTask worker thread, then registers the
 * matching offline download as finished. doInBackground reads the manifest from a local file or
 * with a GET request, and parseStream runs it through a SAX reader whose content handler supplies
 * the result. The listener is told FETCHING, ANALYSING and FINISHED as the task moves through
 * onPreExecute, doInBackground and onPostExecute. With a non-null result, onPostExecute updates
 * the listener's download record. When the card data saves, it also updates the shared downloaded
 * list and its saved copy, removes the old manifest file and queues the download service.
 */
package app.dash.manifest;

import android.content.Intent;
import android.os.AsyncTask;

import app.download.OfflineDownloadHelper;
import app.login.FileUtils;
import app.msisdn.NetworkUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.PublishingHouse;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.recievers.DownloadManagerIntentService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Fetches a DASH manifest from an http(s) URL or a local path and parses it off the main thread.
 * On success it records the download as complete. Every callback casts listener to
 * OfflineDownloadHelper.DownloadListener, so it must be one.
 */
public class MpdParseTask extends AsyncTask<String, Integer, ParsedMpd> {


    public interface ParseCallback {

   }



    /**
     * Stages passed to onStateChanged: FETCHING before the worker starts, ANALYSING just before
     * parsing, and FINISHED on the main thread whether or not parsing succeeded.
     */
    public enum ParseState {
        FETCHING,
        ANALYSING,
        FINISHED
    }

    /**
     * Set from the first execute argument in doInBackground and read again in onPostExecute, which
     * AsyncTask runs after the background step, so the value written there is the one stamped onto
     * the result.
     */
    public String streamUrl;
    public ParseCallback listener;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) ((OfflineDownloadHelper.DownloadListener) listener).onStateChanged(ParseState.FETCHING);
    }

    /**
     * Returns whatever the SAX handler has built once the whole stream is parsed, or null when
     * creating the parser or parsing throws, for example on an empty stream or malformed XML; the
     * stream is left open for the caller.
     */
    public ParsedMpd parseStream(InputStream inputStream) {

        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader saxReader = parser.getXMLReader();
            disableFeature(saxReader, "http://xml.org/sax/features/external-general-entities");
            disableFeature(saxReader, "http://xml.org/sax/features/external-parameter-entities");
            // A fresh handler per call, so its result field holds only this stream's manifest.
            MpdSaxHandler saxHandler = new MpdSaxHandler();

            saxReader.setContentHandler(saxHandler);
            InputSource inputSource = new InputSource(inputStream);
            saxReader.parse(inputSource);
            return saxHandler.result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Manifests need no external entities; parsers that don't know the feature keep their default
    private static void disableFeature(XMLReader reader, String feature) {
        try {
            reader.setFeature(feature, false);
        } catch (SAXException ignored) {
        }
    }

    /**
     * Runs on the worker thread, so the ANALYSING callbacks fire from that thread rather than the
     * main one. A null argument skips the file branch, makes new URL throw inside the try, leaves
     * the buffer empty and so yields null from parsing.
     */
    @Override
    public ParsedMpd doInBackground(String... params) {
        ParsedMpd parsedMpd = null;
        streamUrl = params[0];
        // Anything that is not an http(s) URL is read as a local manifest file
        if (streamUrl != null && !streamUrl.contains("http:") && !streamUrl.contains("https:")) {
            // For example a plain path such as downloads/manifest.mpd opens as a file, while any
            // string containing http: or https: anywhere, not only at the start, takes the network
            // branch.
            try {
                // A missing file throws FileNotFoundException here, before ANALYSING is sent, and
                // the method returns null.
                InputStream inputStream = new FileInputStream(streamUrl);
                if (listener != null) ((OfflineDownloadHelper.DownloadListener) listener).onStateChanged(ParseState.ANALYSING);
                parsedMpd = parseStream(inputStream);
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            InputStream is = null;
            // Stays empty unless the server answers 200, so a failed or non-OK request still
            // reaches parsing with zero bytes and gets null from parseStream.
            StringBuffer buffer = new StringBuffer("");
            URL url = null;
            HttpURLConnection connection = null;
            try {
                url = new URL(streamUrl);

                URLConnection urlConnection = url.openConnection();

                // Wraps the connection so Firebase Performance Monitoring records the request; the
                // cast to HttpURLConnection holds for http and https URLs.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlConnection);
                connection.setRequestMethod("GET");
                connection.connect();
                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                    BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    // readLine drops line terminators, so the lines are joined with nothing
                    // between them.
                    while ((line = bufferReader.readLine()) != null) {
                        buffer.append(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stream and connection are released even when reading throws, and whatever was
                // read by then is still parsed below.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Bytes use the platform default charset, the same default the InputStreamReader above
            // decoded with.
            InputStream inputStream = new ByteArrayInputStream(buffer.toString().getBytes());
            if (listener != null) ((OfflineDownloadHelper.DownloadListener) listener).onStateChanged(ParseState.ANALYSING);
            return parsedMpd = parseStream(inputStream);
        }

        return parsedMpd;
    }

    @Override
    public void onPostExecute(ParsedMpd parsedMpd) {
        super.onPostExecute(parsedMpd);
        if (listener != null) ((OfflineDownloadHelper.DownloadListener) listener).onStateChanged(ParseState.FINISHED);

        if (parsedMpd == null) {
            if (listener != null) {
                OfflineDownloadHelper.DownloadListener downloadListener = (OfflineDownloadHelper.DownloadListener) listener;
            }
        } else {
            // Stamps the result with the exact string passed to execute, URL or local path.
            parsedMpd.setStreamURL(streamUrl);
            if (listener != null) {
                OfflineDownloadHelper.DownloadListener downloadListener = (OfflineDownloadHelper.DownloadListener) listener;
                String audioFiles = null;
                String videoFiles = null;
                // Each loop keeps overwriting its variable, so the names come from the last
                // representation of the last set of that type. For example, video representations
                // a.mp4 then b.mp4 leave videoFiles as b.mp4. A name stays null when the manifest
                // has no set of that type, and other type values match neither case.
                for(AdaptationSet adaptationSet : parsedMpd.adaptionSetList){
                    switch (adaptationSet.type){
                        case AdaptationSet.AUDIO:
                                for (Representation representation : adaptationSet.representations) {
                                    long bandwidth = representation.bandwidth;
                                    audioFiles = representation.fileName;
                                }
                            break;
                        case AdaptationSet.VIDEO:
                                for (Representation representation : adaptationSet.representations) {
                                    long bandwidth = representation.bandwidth;
                                    videoFiles = representation.fileName;
                                }
                            break;
                    }
                }
                // A minimal card record keyed by the download's _id, with general info under the
                // same id and a fixed publishing house name, is what FileUtils.saveCardData
                // persists below.
                CardData cardData = new CardData();
                cardData._id = downloadListener.downloadData._id;
                CardDataGeneralInfo generalInfo = new CardDataGeneralInfo();
                generalInfo._id = downloadListener.downloadData._id;
                cardData.generalInfo = generalInfo;
                cardData.publishingHouse = new PublishingHouse();
                cardData.publishingHouse.publishingHouseName = "erosnow";
                // Built from downloadData.fileName before that field is overwritten further down,
                // so it points at the file stored under the old name; that file is deleted after
                // the list update.
                String videoPath = OfflineDownloadHelper.context.getExternalFilesDir(null) + File.separator + "streamapp/videos/" + downloadListener.downloadData._id + File.separator + downloadListener.downloadData.fileName;
                downloadListener.downloadData.audioFileName = audioFiles;
                downloadListener.downloadData.audioFilePath = audioFiles;
                downloadListener.downloadData.videoFileName = videoFiles;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("streamapp/videos/");
                stringBuilder.append(downloadListener.downloadData._id);
                stringBuilder.append(File.separator);
                stringBuilder.append("manifest.mpd");
                // Both the file name and the download path become the relative manifest location,
                // for example streamapp/videos/42/manifest.mpd for _id 42.
                downloadListener.downloadData.fileName = stringBuilder.toString();
                downloadListener.downloadData.mDownloadPath = stringBuilder.toString();

                // Marks the download as fully done; the zipStatus value 202 is what gets copied
                // onto matching episode entries below.
                downloadListener.downloadData.mCompleted = true;
                downloadListener.downloadData.mPercentage = 100;
                downloadListener.downloadData.zipStatus = 202;


                // The list update, old file removal, saving and queuing the service all happen
                // only when saving the card data returns non-null.
                CardDownloadData savedCardData = FileUtils.saveCardData(cardData);
                if (savedCardData != null) {
                    // The map is the application-wide list and is changed in place; it is written
                    // to disk afterwards through NetworkUtils.
                    CardDownloadedDataList cardDataList = ApplicationController.getDownloadedDataList();
                    HashMap<String, CardDownloadData> mDownloadedList = cardDataList.mDownloadedList;
                    try {
                        // An episode does not get its own entry here: it only updates zipStatus on
                        // episodes with the same mVideoDownloadId inside saved series entries. It
                        // is put under its own id only when some series entry has no season list.
                        // A null ItemType throws here and is printed by the catch, skipping the
                        // rest of the list changes.
                        if (downloadListener.downloadData.ItemType.equalsIgnoreCase("tvepisode")) {
                            // Iterating over a copied key array lets the put below change the map
                            // without a ConcurrentModificationException.
                            for (String key : mDownloadedList.keySet().toArray(new String[0])) {
                                CardDownloadData mTvSeries = mDownloadedList.get(key);
                                if (mTvSeries.ItemType.equalsIgnoreCase("tvSeries")) {
                                    List<SeasonData> mTvSeasons = mTvSeries.tvSeasonsList;
                                    if (mTvSeasons != null) {
                                        for (SeasonData seasonData : mTvSeasons) {
                                            for (CardDownloadData episode : seasonData.tvEpisodesList) {
                                                if (episode.mVideoDownloadId == downloadListener.downloadData.mVideoDownloadId) {
                                                    episode.zipStatus = downloadListener.downloadData.zipStatus;
                                                }
                                            }
                                        }
                                    } else {
                                        cardDataList.mDownloadedList.put(savedCardData._id, downloadListener.downloadData);
                                    }
                                }
                            }
                        } else {
                            // Any other item type is added, or replaces an existing entry, under
                            // the saved card's _id.
                            cardDataList.mDownloadedList.put(savedCardData._id, downloadListener.downloadData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   try {
                       File oldMpdFile = new File(videoPath);
                       if (oldMpdFile.exists()) {
                           oldMpdFile.delete();
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                   }

                    // Persists the updated list to the application's downloads path before the
                    // download service is queued.
                    NetworkUtils.saveDownloadedList(cardDataList, ApplicationController.getInstance().downloadCardsPath);

                    // Saves the parsed download through the helper, then builds an explicit intent
                    // for DownloadManagerIntentService carrying the download id under
                    // extra_download_id.
                    OfflineDownloadHelper.saveParsedDownload(downloadListener.helper, downloadListener.downloadData);
                    Intent intent = new Intent();
                    intent.setClass(OfflineDownloadHelper.context, DownloadManagerIntentService.class);
                    intent.putExtra("extra_download_id", downloadListener.downloadData.mVideoDownloadId);
                    // The completion check is handed the download (job id 2; 1 is device registration's).
                    DownloadManagerIntentService.enqueueWork(OfflineDownloadHelper.context, DownloadManagerIntentService.class, 2, intent);
                    String logMessage = "saving parsed mpd download data- " + downloadListener.downloadData;
                }
            }
        }
    }

}
