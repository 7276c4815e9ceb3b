/*
 * Turns an incoming deep-link intent into a content-details screen on a TV device. On create it
 * checks connectivity, then starts two separate asynchronous requests. One copies remote app
 * properties into the SessionManager singleton and the static bitrateCaps map. The other obtains a
 * client key, and its success callback parses a content id from the intent URI. That id drives a
 * card request; shows and albums need a second episodes call before a CardData is chosen and
 * handed to the details activity. onActivityResult routes results from started activities and can
 * store a login token and rerun the key-then-URI sequence, while errors end in a blocking dialog
 * whose OK button finishes the activity.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import app.msisdn.NetworkUtils;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.auth.ClientKeyFetcher;
import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.model.AmazonIAPList;
import com.brimevo.obtevik.model.ArtistConfig;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.SearchConfig;
import com.obtevik.model.SeekBar;
import com.brimevo.obtevik.utils.AppUtils;
import com.google.gson.Gson;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardRequest;
import com.obtevik.api.request.properties.TvPropertiesRequest;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.TVBitrateCapLive;
import com.obtevik.model.TVPropertiesResponseData;
import com.obtevik.model.TVPropertiesResultData;
import com.obtevik.model.TvBitrateCapVod;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DeeplinkActivity extends Activity {

    private final int fixedOne = 1;
    private final int fixedTwo = 2;
    /**
     * Filled by the properties callback with up to 32 entries, keyed as
     * source_quality_level_bound; for example "vod_hd_low_max" holds hd_bitrate.low.max from the
     * VOD cap JSON. Being static, the map outlives this activity and is shared with every other
     * reader. A later properties response overwrites the same keys rather than clearing the map
     * first.
     */
    public static ArrayMap<String,Integer> bitrateCaps = new ArrayMap<String, Integer>();

    /**
     * Created and registered in registerDeeplinkReceiver through the application object, then
     * unregistered in onDestroy with this same reference, so the two calls must stay paired.
     */
    private BroadcastReceiver deeplinkReceiver;
    public String tag = DeeplinkActivity.class.getSimpleName();
    private ProgressBar progressBar;

    private Context context;
    private ApiManager apiManager;

    /**
     * String form of deeplinkUri, set only in handleDeeplinkUri. It becomes the text "null" when
     * the intent carried no data, because String.valueOf is used. The broadcast receiver also
     * reads it, so it depends on handleDeeplinkUri having run first.
     */
    private String uriText;
    private Uri deeplinkUri;


    /**
     * Default text, replaced only when a properties response supplies forceUpgradeText; the value
     * is kept only in this field.
     */
    private String forceUpgradeText = "Kindly update the app to enjoy the latest we offer ";
    /**
     * Holds the episode chosen in the album branch of fetchMovieDetails before it is passed to
     * openContentDetails.
     */
    private CardData selectedAlbum;

    /**
     * These message fields are rewritten only when the matching property is non-null, but they are
     * passed to SessionManager either way. An absent property therefore stores the previous value,
     * which is null on a fresh activity.
     */
    private String smartTvLoginMessage;
    private String smartTvWelcomeMessage;
    private String smartTvSubscriptionMessage;
    private String signInBgImage;
    /**
     * Parsed from fireTvForceUpgradeVersionV2. It stays 0 when the property is missing or empty
     * and becomes 0 when parsing fails, so "12" gives 12 while "12a" gives 0.
     */
    private int forceUpgradeVersion;
    private String stbConsent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink);
        context = DeeplinkActivity.this;

        // Kept for the episodes call in fetchMovieDetails, which is skipped when this is null.
        apiManager = ApiManager.getInstance();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Gives the only view on screen focus while the requests are pending.
        progressBar.requestFocus();

        // Both flags are read from AppUtils and mirrored into the session singleton before any
        // request starts, so code reading SessionManager later sees the same values.
        boolean fsStatus = AppUtils.isFlagOneSet();
        SessionManager.getInstance().setFlagOne(fsStatus);
        boolean screenTag = AppUtils.isFlagTwoSet();
        SessionManager.getInstance().setFlagTwo(screenTag);
        // Set on every create, before connectivity is checked.
        AppUtils.appReady = true;


        Log.d(tag,"onCreate clientKey :"+SessionManager.getInstance().getClientKey());
        // Without a network neither request is sent, and the dialog's OK closes the activity. The
        // receiver below is registered on both paths, which keeps the unregister in onDestroy
        // matched.
        if (NetworkUtils.isNetworkAvailable(context)) {

            // The properties request and the client-key fetch run independently. Only a client-key
            // success leads to handleDeeplinkUri, so content loading never waits for the
            // properties response.
            fetchAppProperties();

            fetchClientKey();
        } else {
            showErrorDialog("No Internet Connection");
        }

        registerDeeplinkReceiver();

    }


    /**
     * Listens for the "deeplink_BROADCAST" action and, on receipt, runs the content lookup again
     * for the current URI text without fetching a new client key.
     */
    private void registerDeeplinkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("deeplink_BROADCAST");

        deeplinkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both null checks guard equalsIgnoreCase, which is called on the action string.
                if (intent != null && intent.getAction() != null) {
                    if (intent.getAction().equalsIgnoreCase("deeplink_BROADCAST")) {
                        // Keeps only the digits of uriText, so an id with no digits becomes an
                        // empty string. This needs handleDeeplinkUri to have set uriText before
                        // the broadcast arrives.
                        String contentId = uriText.replaceAll("[^0-9]", "");
                        fetchMovieDetails(contentId);
                    }
                }
            }
        };
        // Registered through the application object rather than this activity, so onDestroy must
        // unregister through the same object.
        AndroidTVApplication.getInstance().registerBroadcastReceiver(deeplinkReceiver, filter);
    }



    /**
     * The device type is settled first because handleDeeplinkUri branches on it. Success continues
     * straight into URI handling. Failure is logged and shown in the finishing dialog, and nothing
     * here retries.
     */
    private void fetchClientKey() {
        ensureDeviceType();
        ClientKeyFetcher clientKeyFetcher = new ClientKeyFetcher();
        clientKeyFetcher.setCallback(new ClientKeyFetcher.ClientKeyCallback() {
            @Override
            public void onClientKeyFetched() {
                handleDeeplinkUri();
            }

            @Override
            public void onClientKeyFailed(String string) {
                Log.e(tag, "ClientKeyNotFetched\n" + string);
                showErrorDialog("Authorisation failed, kindly try after sometime");
            }
        });
        clientKeyFetcher.fetch(DeeplinkActivity.this);
    }


    /**
     * Reads the URI from the launch intent on every call, so running it again after a login result
     * works on the same link. One of three id-extraction rules is chosen, based on the device type
     * and on whether the text contains "playback". A missing URI does nothing at all: no request
     * and no dialog are made, and the progress bar stays up.
     */
    private void handleDeeplinkUri() {
        Intent intent = getIntent();
        if (intent != null) {
            deeplinkUri = intent.getData();
        }

        uriText = String.valueOf(deeplinkUri);

        if (deeplinkUri != null) {
            // For either of these two device types, the whole URI text is reduced to its digits.
            // Every other device type, including null, takes the else branch.
            if (SessionManager.getInstance().getDeviceType() != null &&
                    (SessionManager.getInstance().getDeviceType().equals("fireOS") || SessionManager.getInstance().getDeviceType().equals("tsBingeOS"))) {
                // Digits from every part of the URI are joined, so a text like "content/12?x=3"
                // gives "123".
                String contentId = uriText.replaceAll("[^0-9]", "");
                fetchMovieDetails(contentId);
            } else {
                Log.e(tag, "uri is present");

                // The test is on the full URI text, so "playback" anywhere in it selects the
                // query-parameter rule.
                if (deeplinkUri.toString().contains("playback")) {

                    // The id comes from the "id" query parameter, with "GID_" removed wherever it
                    // appears, so "id=GID_42" gives "42". A missing parameter leaves contentId
                    // null, and that null is still passed to fetchMovieDetails.
                    String originStr = deeplinkUri.getQueryParameter("id");
                    String contentId = "";
                    if (originStr != null && originStr.contains("GID_")) {
                        contentId = deeplinkUri.getQueryParameter("id").replace("GID_", "");
                    } else {
                        contentId = deeplinkUri.getQueryParameter("id");
                    }

                    Log.d(tag,"playVideo binge Content ID :"+contentId);
                        fetchMovieDetails(contentId);

                } else {
                    // Every slash in the path is removed, not just the leading one. Path
                    // "/GID_42/" becomes "GID_42" and then "42", while "/a/b" becomes "ab".
                    String contentId = deeplinkUri.getPath().replace("/", "").trim();
                    String deeplinkText = deeplinkUri.toString();
                    // lastSegment is only logged; the request uses contentId.
                    String lastSegment = deeplinkText.substring(deeplinkText.lastIndexOf('/') + 1);
                    if ( contentId.contains("GID_")){
                        contentId = contentId.replace("GID_", "");
                    }

                    Log.d(tag,"playVideo binge Content ID1 :"+lastSegment);
                        fetchMovieDetails(contentId);
                }
            }
        }
    }



    /**
     * Looks up a content card by id and routes on its type. Plain items open at once, while a
     * "vodchannel" or "videoalbum" type triggers a second call for its episodes, from which one
     * entry is picked. A failure in either call ends in the finishing dialog. An empty result in
     * either call ends silently, with the progress bar still shown. Exceptions thrown while
     * building or queuing the request are only logged.
     */
    private void fetchMovieDetails(final String id) {
        Log.d(tag,"fetchMovieDetailsFromContentId contentId:"+id);
        try {
            CardRequest.CardRequestParams cardRequestParams = new CardRequest.CardRequestParams(id, "mdpi", "coverposter", 10, "no-cache", "images,generalInfo,globalServiceId,publishingHouse,elapsedTime,playerConfig,relatedMedia,videos,generalInfo,,skipConfig,packages,user/currentdata,tags,thumbnailSeekPreview");
            CardRequest cardRequest = new CardRequest(cardRequestParams, new ApiCallback<CardResponseData>() {
                @Override
                public void onResponse(ApiResponse<CardResponseData> response) {
                    CardToMovieMapper cardToMovieMapper = new CardToMovieMapper();
                    List<CardData> movieModels = null;
                    // results stays null when the response or its body is null, and the size check
                    // below then skips all handling.
                    if (response != null && response.body() != null) {
                        movieModels = response.body().results;
                    }
                    if (movieModels != null && movieModels != null && movieModels.size() > 0) {
                        // Only the first result is used. The type comparison ignores case, so
                        // "VideoAlbum" also takes the episodes path.
                        if (movieModels.get(0) != null && movieModels.get(0).generalInfo.type != null
                                && (movieModels.get(0).generalInfo.type.equalsIgnoreCase("vodchannel") || movieModels.get(0).generalInfo.type.
                                equalsIgnoreCase("videoalbum"))) {

                            // Get the Episodes under this Show Id
                            if (apiManager != null) {
                                // Episodes are requested with the current client key, the
                                // formatted global service id of the first result, and the
                                // arguments 0 and 10.
                                Call<CardResponseData> getChannelCall = apiManager.service.fetchTvShowsEpisodes(SessionManager.getInstance().getClientKey(), AppUtils.formatGlobalId(movieModels.get(0).globalServiceId), 0, 10);

                                getChannelCall.enqueue(new Callback<CardResponseData>() {
                                    @Override
                                    public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                                        // A missing or empty episode list returns without any
                                        // message or dialog.
                                        if (response == null || response.body() == null || response.body().results == null || response.body().results.size() == 0) {
                                            return;
                                        }

                                        List<CardData> movieData = response.body().results;
                                        // The mapped list must line up index for index with
                                        // movieData, because the match found in the Movie list is
                                        // read back from movieData at the same index.
                                        List<Movie> movieModels = cardToMovieMapper.mapToMovies(movieData);
                                        selectedAlbum = null;
                                        for (int ii = 0; ii < movieModels.size(); ii++) {
                                            // Picks the first episode whose numeric id differs
                                            // from the number left after dropping the first four
                                            // characters of its formatted global id. parseLong
                                            // throws when that remainder is not a number.
                                            if (movieModels.get(ii).getId() != Long.parseLong(AppUtils.formatGlobalId(movieModels.get(ii).getGlobalServiceId()).substring(4))) {
                                                selectedAlbum = movieData.get(ii);
                                                break;
                                            }

                                        }
                                        // selectedAlbum is cleared before the loop, so it stays
                                        // null when this loop finds no match.
                                        if (selectedAlbum != null) {
                                            Log.e(tag, "******* Album =" + selectedAlbum);
                                            openContentDetails(selectedAlbum);
                                        } else {
                                            // Only a toast is shown; the activity is not finished
                                            // and no dialog appears.
                                            Toast.makeText(DeeplinkActivity.this, "No album available", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        showErrorDialog("Unable to load content, kindly try after sometime");
                                    }
                                });
                            }
                        }else {

                            // Items of any other type go straight to the details screen without a
                            // second request.
                            openContentDetails(movieModels.get(0));

                        }

                    }
                }

                @Override
                public void onFailure(Throwable t, int errorCode) {
                    showErrorDialog("Unable to load content, kindly try after sometime");
                }
            });
            RequestManager.getInstance().addRequest(cardRequest);
        } catch (Exception e) {
            Log.d(tag,e.getMessage());
        }
    }


    /**
     * Sets a device type only when none is stored, so a value set earlier in the session is never
     * overwritten.
     */
    public void ensureDeviceType() {
        if (SessionManager.getInstance().getDeviceType() == null) {
            // build flavour checks
            if ("exampleandroidtvproduction".equalsIgnoreCase("firePreproduction") || "exampleandroidtvproduction".equalsIgnoreCase("fireProduction") || "exampleandroidtvproduction".equalsIgnoreCase("fireDev")) {
                SessionManager.getInstance().setDeviceType("fireOS");
            } else {
                SessionManager.getInstance().setDeviceType("androidOS");
            }
        }
    }

    /**
     * Opens the details screen only when the URI text contains "deeplink"; otherwise the method
     * returns without starting or finishing anything. The card, its elapsed time, type and id go
     * in as extras, and AppUtils.fromDeeplink is set to true before the start.
     */
    private void openContentDetails(CardData movie) {
        Log.d(tag,"prepareMovie movie object :"+movie);
        Log.d(tag,"prepareMovie uri link :"+deeplinkUri + "movie type:"+movie.generalInfo.type);
        if(deeplinkUri.toString().contains("deeplink")){
            Intent intent = new Intent(DeeplinkActivity.this, ContentDetailsActivityNew.class);
            AppUtils.fromDeeplink = true;
            intent.putExtra("elapsedTime",movie.elapsedTime);
            intent.putExtra("MOVIE_TAG", movie);
            intent.putExtra("CATEGORY_TAG", movie.generalInfo.type);
            intent.putExtra("id", movie._id);
            // setFlags replaces any earlier flags before the next two are added. Together they
            // start the details screen in a new task with the old task cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // For New Task
            Log.e(tag, "**** contentId :" + movie._id);

            // Request code 4 is matched in onActivityResult, where a cancelled result closes this
            // activity and its affinity.
            startActivityForResult(intent,4);
        }


    }

    /**
     * Starts the main screen without finishing this activity.
     */
    private void openMainActivity() {
        Intent mainActivityIntent = new Intent(DeeplinkActivity.this, MainActivity.class);
        startActivity(mainActivityIntent);
    }


    /**
     * Every error path ends here. The dialog cannot be dismissed with back or an outside tap, so
     * OK is the only way out, and it finishes the activity.
     */
    private void showErrorDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(DeeplinkActivity.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        DeeplinkActivity.this.finish();
                    }
                });
        final AlertDialog dialog = builder.create();

        // Focus is requested inside the show listener because AlertDialog creates its buttons only
        // when it is shown, and getButton returns null before that.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setFocusable(true);
                positiveButton.setFocusableInTouchMode(true);
                positiveButton.requestFocus();
            }
        });

        dialog.show();
    }


    /**
     * Branches are tested in order and the first match wins, so the generic resultCode 0 case
     * (RESULT_CANCELED) must stay below the specific code 2 and code 4 cases. Request codes 2 and
     * 3 rerun URI handling on their success values, and code 4 is the details screen started in
     * openContentDetails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, " requestCode :-" + requestCode + " resultCode :-" + resultCode + " intent :-" + data);
        // Flag three is cleared on every result; the properties callback sets it back to true when
        // a response arrives.
        SessionManager.getInstance().setFlagThree(false);
        // This case needs non-null data, unlike the code 3 case, which matches on result 10 alone.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            handleDeeplinkUri();
        }
        else if(requestCode == 3 && resultCode == 10) {
            handleDeeplinkUri();
        }
        else if(requestCode == 2  && resultCode == 0){
            finish();
        }
        else if (requestCode == 4 && resultCode == 0){
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity. finish and finishActivity(4) then cover this activity and any child still
            // open under code 4.
            finishAffinity();
            finish();
            finishActivity(4);
        }
        else if (resultCode == 0) {
            // Any other cancelled result, whatever its request code, falls back to the main
            // screen.
            openMainActivity();

        }else if (data==null || data.getExtras()==null)
        {
            // A non-cancelled result without extras also falls back to the main screen, so later
            // branches can read extras directly.
            openMainActivity();
        }
        else if ("exampleandroidtvproduction".equalsIgnoreCase("sonyProduction") || "exampleandroidtvproduction".equalsIgnoreCase("sonyPreproduction")){
            if (!TextUtils.isEmpty(data.getExtras().getString("DEVICE_TYPE"))) {
            Log.e("DeeplinkActivity",data.getExtras().getString("DEVICE_TYPE"));

                if (data.getExtras().getString("DEVICE_TYPE").equals("OPEN") && data.getExtras().getString("SOURCE").equalsIgnoreCase("ATV")) {

                    SessionManager.getInstance().setToken(data.getExtras().getString("TOKEN"));
                    SessionManager.getInstance().setDsn(data.getExtras().getString("DSN"));
                    SessionManager.getInstance().setLoggedIn(true);
                    if ( TextUtils.isEmpty(SessionManager.getInstance().getAltToken()) && TextUtils.isEmpty(SessionManager.getInstance().getUserToken()) ) {

                        SessionManager.getInstance().setLoggedIn(false);
                        SessionManager.getInstance().setClearFlag(false);
                        showErrorDialog("Please login to Tata Sky Binge App to continue");


                    } else {

                        if (SessionManager.getInstance().getClientKey() == null) {
                            fetchClientKey();
                        } else {

                            handleDeeplinkUri();
                        }
                    }
                }
            }
        }
        else {
                // Extras must hold a non-null DEVICE_TYPE here, because equals is called on it
                // directly. "OPEN" goes to the main screen, "CLOSED" tries a token login, and any
                // other value does nothing.
                if (data.getExtras().getString("DEVICE_TYPE").equals("OPEN")) {
                    openMainActivity();
                }
                else if (data.getExtras().getString("DEVICE_TYPE").equals("CLOSED")){
                    if(!TextUtils.isEmpty(data.getExtras().getString("TOKEN"))) {
                        Log.e("DeeplinkActivity","TOKEN received");

                        // The token is stored and the user marked logged in first. The flag is
                        // then reverted when the session has no user token, so that case ends
                        // logged out, with the finishing dialog.
                        SessionManager.getInstance().setToken(data.getExtras().getString("TOKEN"));
                        SessionManager.getInstance().setLoggedIn(true);
                        if (TextUtils.isEmpty(SessionManager.getInstance().getUserToken()) ){
                            SessionManager.getInstance().setLoggedIn(false);
                            SessionManager.getInstance().setClearFlag(false);
                            showErrorDialog("Please login to Tata Sky Binge App to continue");
                        } else {

                            // A missing client key restarts the full key-then-URI sequence; when a
                            // key is already present, the link is handled directly.
                            if (SessionManager.getInstance().getClientKey() == null) {
                                fetchClientKey();
                            } else {
                                handleDeeplinkUri();
                            }
                        }
                    }else {
                        // An empty or missing token is treated like a missing user token: logged
                        // out, clear flag off, and the finishing dialog.
                        SessionManager.getInstance().setLoggedIn(false);
                        SessionManager.getInstance().setClearFlag(false);
                        showErrorDialog("Please login to Tata Sky Binge App to continue");
                    }
                }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Sends one properties request and copies its fields into the session singleton, this
     * activity's message fields and the static bitrateCaps map. Nothing in the client-key flow
     * waits on it. A failed request or null body is only logged, leaving earlier session values in
     * place.
     */
    private void fetchAppProperties() {

        Log.e(tag,"getSignUpLoginMessage");
        TvPropertiesRequest loadPropertiesApi = new TvPropertiesRequest(new ApiCallback<TVPropertiesResponseData>() {
            @Override
            public void onResponse(ApiResponse<TVPropertiesResponseData> response) {
                if (response != null && response.body() != null) {
                    if (response.body() != null
                            && response.body().properties != null) {
                        TVPropertiesResultData properties = response.body().properties;

                        //Clevertap Flag
                        if(properties.enabledCleverTap!=null) {
                            SessionManager.getInstance().setCleverTapEnabled(properties.enabledCleverTap);
                        }
                        //Playback type for AndroidTV
                        if(properties.playAzureAndroidTV!=null) {
                            SessionManager.getInstance().setAzureAndroidTv(properties.playAzureAndroidTV);
                        }
                        if(properties.smartTvSubscriptionMessage!=null) {
                            // "&#10;" is the HTML entity for a line feed. Each one becomes three
                            // newlines here and in the login message, and two in the welcome
                            // message.
                            smartTvSubscriptionMessage = properties.smartTvSubscriptionMessage.replaceAll("&#10;", "\n\n\n");
                        }
                        if(properties.smartTVLoginMessage!=null) {
                            smartTvLoginMessage =  properties.smartTVLoginMessage.replaceAll("&#10;","\n\n\n");
                        }
                        if(properties.smartTVWelcomeMessage!=null) {
                            smartTvWelcomeMessage =   properties.smartTVWelcomeMessage.replaceAll("&#10;","\n\n");
                        }
                        if(properties.signInSignUpBgImage!=null) {
                            signInBgImage = properties.signInSignUpBgImage;
                        }
                        // These promo and trial values are stored even when null, replacing any
                        // value already in the session.
                        String ftvSignUpSuccessPromo = properties.ftvSignUpSuccessPromoMessage;
                        SessionManager.getInstance().setFtvSignUpSuccessPromo(ftvSignUpSuccessPromo);

                        String ftvPromotionStartDays = properties.ftvPromotionStartDays;
                        SessionManager.getInstance().setFtvPromotionStartDays(ftvPromotionStartDays);

                        String fireTvTrialOfferDays = properties.fireTvTrialOfferDays;
                        SessionManager.getInstance().setFireTvTrialOfferDays(fireTvTrialOfferDays);

                        String ftvPromotionEndDays = properties.ftvPromotionEndDays;
                        SessionManager.getInstance().setFtvPromotionEndDays(ftvPromotionEndDays);

                        String fireTvPreExpMessage = properties.fireTvPreExpMessage;
                        SessionManager.getInstance().setFireTvPreExpMessage(fireTvPreExpMessage);

                        String fireTvPostExpMessage = properties.fireTvPostExpMessage;
                        SessionManager.getInstance().setFireTvPostExpMessage(fireTvPostExpMessage);

                        // Setting DolbyVisionUrl String from property api to sessionManager
                        if(properties.dolbyTvUrl != null) {
                            SessionManager.getInstance().setDolbyTvUrl(properties.dolbyTvUrl);
                        }
                        if(properties.dolbyLogoThumbnail != null) {
                            SessionManager.getInstance().setDolbyLogoThumbnail(properties.dolbyLogoThumbnail);
                        }
                        if(properties.dolbyLogoDetailScreen != null) {
                            SessionManager.getInstance().setDolbyLogoDetailScreen(properties.dolbyLogoDetailScreen);
                        }

                        // Stored whether or not this response supplied an image; without one, the
                        // field's earlier value is passed on.
                        SessionManager.getInstance().setSignInBgImage(signInBgImage);

                        String smartTvDeviceCodeMsg = properties.smartTVDeviceCodeMsg;
                        SessionManager.getInstance().setSmartTvDeviceCodeMsg(smartTvDeviceCodeMsg);

                        String smartTvQrCodeMessage = properties.smartTVQRCodeMsg;
                        String smartTvQrCodeAlert = properties.smartTVQRCodeAlertMsg;
                        SessionManager.getInstance().setSmartTvQrCodeMsg(smartTvQrCodeMessage);
                        SessionManager.getInstance().setSmartTvQrCodeAlertMsg(smartTvQrCodeAlert);

                        float percent = properties.contentCompletePercentage;
                        SessionManager.getInstance().setContentCompletePercentage(percent);

                        if(properties.fireTvForceUpgradeVersionV2 != null && properties.fireTvForceUpgradeVersionV2.length() > 0) {
                            try {
                                // Any exception from parsing resets the version to 0, not only a
                                // number-format one.
                                forceUpgradeVersion = Integer.parseInt(properties.fireTvForceUpgradeVersionV2);
                            }catch (Exception e) {
                                forceUpgradeVersion = 0;
                            }
                        }
                        if(properties.forceUpgradeText!=null){
                            forceUpgradeText = properties.forceUpgradeText;
                        }

                        // Both messages are passed on after the newline replacement above; when a
                        // property was absent, the field keeps whatever it held.
                        SessionManager.getInstance().setSmartTvLoginMessage(smartTvLoginMessage);
                        SessionManager.getInstance().setSmartTvWelcomeMessage(smartTvWelcomeMessage);

                        if(properties.ooyalaMidRollAdTrigger != null) {
                            SessionManager.getInstance().setOoyalaMidRollAdTrigger(properties.ooyalaMidRollAdTrigger);
                        }
                        SessionManager.getInstance().setSmartTvSubscriptionMessage(smartTvSubscriptionMessage);

                        // setting the sd live and azure tracks in sessionManager
                        if (properties.sdLiveTracks != null) {
                            // Integer.parseInt is not guarded here, so a non-numeric track value
                            // throws out of the callback, and the properties after it are not
                            // stored.
                            SessionManager.getInstance().setSdLiveTracks(Integer.parseInt(properties.sdLiveTracks));
                        }
                        if (properties.sdAzureTracks != null) {
                            SessionManager.getInstance().setSdAzureTracks(Integer.parseInt(properties.sdAzureTracks));
                        }

                        // setting the subtitle logo images in the session manager
                        if (properties.subtitleLogoBannerWhite != null) {
                            SessionManager.getInstance().setSubtitleLogoBannerWhite(properties.subtitleLogoBannerWhite);
                        }
                        if (properties.subtitleLogoBannerBlack != null) {
                            SessionManager.getInstance().setSubtitleLogoBannerBlack(properties.subtitleLogoBannerBlack);
                        }


                        if(properties.AuthCodeTerminateCount != null) {
                            SessionManager.getInstance().setAuthCodeTerminateCount(properties.AuthCodeTerminateCount);
                        }

                        if (properties.stbConsent!=null){
                            stbConsent = properties.stbConsent;
                        }
                        // Set to true on every successful properties response; onActivityResult
                        // sets it back to false.
                        SessionManager.getInstance().setFlagThree(true);

                        // The parsed fields and the raw JSON string are stored only when Gson
                        // returns an object; backKeyTimeSpan is stored as its string form.
                        if(properties.searchConfigV2AndroidTV != null) {
                            SearchConfig searchConfig = new Gson().fromJson(response.body().properties.searchConfigV2AndroidTV, SearchConfig.class);
                            if(searchConfig != null) {
                                SessionManager.getInstance().setBackKeyTimeSpan(String.valueOf(searchConfig.backKeyTimeSpan));
                                SessionManager.getInstance().setUniversalSearch(searchConfig.universalSearch);
                                SessionManager.getInstance().setSearchConfig(response.body().properties.searchConfigV2AndroidTV);
                            }
                        }
                        if(properties.amazonIAPV2Config != null) {
                            AmazonIAPList iapConfig = new Gson().fromJson(response.body().properties.amazonIAPV2Config, AmazonIAPList.class);
                            if(iapConfig != null) {
                                SessionManager.getInstance().setAmazonIapTitle(iapConfig.title);
                                SessionManager.getInstance().setAmazonIapSubtitle(iapConfig.subtitle);
                                SessionManager.getInstance().setAmazonIapPaymentText(iapConfig.paymentText);
                                SessionManager.getInstance().setAmazonIapSubscriptionText(iapConfig.subscriptionText);
                                SessionManager.getInstance().setAmazonIapConfig(response.body().properties.amazonIAPV2Config);
                            }
                        }

                        // Uses isEmpty, so an empty string is skipped before parsing, while the
                        // other JSON properties are checked only for null.
                        if (!TextUtils.isEmpty(response.body().properties.artistConfigAndroidTV)) {
                            ArtistConfig artistConfig = new Gson().fromJson(response.body().properties.artistConfigAndroidTV, ArtistConfig.class);
                            if(artistConfig != null) {
                                SessionManager.getInstance().setArtistLanguage(artistConfig.language);
                                SessionManager.getInstance().setArtistConfig(response.body().properties.artistConfigAndroidTV);
                            }
                        }

                        if (properties.seekConfigAndroidTv != null){
                            // seekBar is read straight after parsing, so the property must hold a
                            // JSON object for playerSkipDuration to be reached.
                            SeekBar seekBar= new Gson().fromJson(response.body().properties.seekConfigAndroidTv,SeekBar.class);
                            SessionManager.getInstance().setPlayerSkipDuration(seekBar.playerSkipDuration);
                        }
                        if (!TextUtils.isEmpty(response.body().properties.dfpAdTagAndroid)){
                            SessionManager.getInstance().setDfpAdTag(response.body().properties.dfpAdTagAndroid);
                        }
                        // Stored unconditionally, so each response overwrites the previous value.
                        SessionManager.getInstance().setDfpEnabled(response.body().properties.isDfpEnabledAndroidTV);

                        if (!TextUtils.isEmpty(response.body().properties.dfpAdPartnerConfig)){
                            SessionManager.getInstance().setDfpAdPartnerConfig(response.body().properties.dfpAdPartnerConfig);
                        }

                        //ads
                        if(response.body().properties.adsEnabled !=null){
                            SessionManager.getInstance().setAdsEnabled(response.body().properties.adsEnabled);
                        }

                        // The cap JSON must contain sd_bitrate and hd_bitrate, each with auto,
                        // low, medium and hd entries holding min and max; the sixteen puts below
                        // read every one of them.
                        if(response.body().properties.tvBitrateCapVod != null) {
                            TvBitrateCapVod tvBitrateCapVod = new Gson().fromJson(response.body().properties.tvBitrateCapVod, TvBitrateCapVod.class);

                                bitrateCaps.put("vod_sd_auto_min",tvBitrateCapVod.sd_bitrate.auto.min);
                                bitrateCaps.put("vod_sd_auto_max",tvBitrateCapVod.sd_bitrate.auto.max);

                                bitrateCaps.put("vod_sd_low_min",tvBitrateCapVod.sd_bitrate.low.min);
                                bitrateCaps.put("vod_sd_low_max",tvBitrateCapVod.sd_bitrate.low.max);

                                bitrateCaps.put("vod_sd_medium_min",tvBitrateCapVod.sd_bitrate.medium.min);
                                bitrateCaps.put("vod_sd_medium_max",tvBitrateCapVod.sd_bitrate.medium.max);

                                bitrateCaps.put("vod_sd_hd_min",tvBitrateCapVod.sd_bitrate.hd.min);
                                bitrateCaps.put("vod_sd_hd_max",tvBitrateCapVod.sd_bitrate.hd.max);

                                bitrateCaps.put("vod_hd_auto_min",tvBitrateCapVod.hd_bitrate.auto.min);
                                bitrateCaps.put("vod_hd_auto_max",tvBitrateCapVod.hd_bitrate.auto.max);

                                bitrateCaps.put("vod_hd_low_min",tvBitrateCapVod.hd_bitrate.low.min);
                                bitrateCaps.put("vod_hd_low_max",tvBitrateCapVod.hd_bitrate.low.max);

                                bitrateCaps.put("vod_hd_medium_min",tvBitrateCapVod.hd_bitrate.medium.min);
                                bitrateCaps.put("vod_hd_medium_max",tvBitrateCapVod.hd_bitrate.medium.max);

                                bitrateCaps.put("vod_hd_hd_min",tvBitrateCapVod.hd_bitrate.hd.min);
                                bitrateCaps.put("vod_hd_hd_max",tvBitrateCapVod.hd_bitrate.hd.max);

                        }
                        // Same layout and key scheme as the VOD caps but with the "live_" prefix,
                        // so both sets share one map without key clashes.
                        if(response.body().properties.tvBitrateCapLive!=null){
                            TVBitrateCapLive tvBitrateCapLive = new Gson().fromJson(response.body().properties.tvBitrateCapLive,TVBitrateCapLive.class);


                                bitrateCaps.put("live_sd_auto_min",tvBitrateCapLive.sd_bitrate.auto.min);
                                bitrateCaps.put("live_sd_auto_max",tvBitrateCapLive.sd_bitrate.auto.max);

                                bitrateCaps.put("live_sd_low_min",tvBitrateCapLive.sd_bitrate.low.min);
                                bitrateCaps.put("live_sd_low_max",tvBitrateCapLive.sd_bitrate.low.max);

                                bitrateCaps.put("live_sd_medium_min",tvBitrateCapLive.sd_bitrate.medium.min);
                                bitrateCaps.put("live_sd_medium_max",tvBitrateCapLive.sd_bitrate.medium.max);

                                bitrateCaps.put("live_sd_hd_min",tvBitrateCapLive.sd_bitrate.hd.min);
                                bitrateCaps.put("live_sd_hd_max",tvBitrateCapLive.sd_bitrate.hd.max);

                                bitrateCaps.put("live_hd_auto_min",tvBitrateCapLive.hd_bitrate.auto.min);
                                bitrateCaps.put("live_hd_auto_max",tvBitrateCapLive.hd_bitrate.auto.max);

                                bitrateCaps.put("live_hd_low_min",tvBitrateCapLive.hd_bitrate.low.min);
                                bitrateCaps.put("live_hd_low_max",tvBitrateCapLive.hd_bitrate.low.max);

                                bitrateCaps.put("live_hd_medium_min",tvBitrateCapLive.hd_bitrate.medium.min);
                                bitrateCaps.put("live_hd_medium_max",tvBitrateCapLive.hd_bitrate.medium.max);

                                bitrateCaps.put("live_hd_hd_min",tvBitrateCapLive.hd_bitrate.hd.min);
                                bitrateCaps.put("live_hd_hd_max",tvBitrateCapLive.hd_bitrate.hd.max);
                        }
                    }
                } else {
                    Log.e("Main", "getPropertiesRequest response is null");
                }

            }
            @Override
            public void onFailure(Throwable t, int errorCode) {
                // Only logged, with no dialog, so a properties failure does not stop the deep-link
                // flow.
                Log.e(tag,"props req failed" + t.getMessage());
            }
        });
        RequestManager.getInstance().addRequest(loadPropertiesApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in registerDeeplinkReceiver, which happens on both the network
        // and no-network paths of onCreate.
        AndroidTVApplication.getInstance().unregisterBroadcastReceiver(deeplinkReceiver);
    }
}
