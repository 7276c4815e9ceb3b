/*
 * Posts a JSON string to a URL as an asynchronous OkHttp request, passed through the Firebase
 * Performance enqueue wrapper so the call is traced. The outcome reaches only the two callbacks,
 * which print it.
 */
package com.ellavik.obtevik.eventlogger.core;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ObtevikEventAPI {

  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

  /**
   * Each instance has its own client; EventCore creates its instance with new rather than through
   * getInstance.
   */
  private OkHttpClient client = new OkHttpClient();

  private static ObtevikEventAPI obtevikEventAPI;

  public static ObtevikEventAPI getInstance(){
    if (obtevikEventAPI ==null){
      obtevikEventAPI =  new ObtevikEventAPI();
    }
    return obtevikEventAPI;
  }
  public void post(String url, String json) throws IOException {
      RequestBody body = RequestBody.create(JSON, json);
      Request request = new Request.Builder()
        .url(url)
        .post(body)
        .build();
      try {
        // enqueue returns before the request runs; the callbacks fire later on an OkHttp worker
        // thread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            System.out.println("Failed to file");
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            System.out.println("Sucess "+response.body().string());
          }
        });
      }catch (Exception e){
        System.out.println("Exception "+e);
      }

  }
}
