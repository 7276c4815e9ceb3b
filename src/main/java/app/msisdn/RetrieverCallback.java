package app.msisdn;

import com.obtevik.model.MsisdnData;

import api.ApiUrls;

public class RetrieverCallback implements MsisdnRequest.Callback {

    public final MsisdnFetcher fetcher;

    public RetrieverCallback(MsisdnFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /** Keeps a found number for the next fetch, then hands the result (null when refused) on. */
    @Override
    public void onResult(MsisdnData msisdnData) {
        if (msisdnData != null) {
            NetworkUtils.storeMsisdn(msisdnData, ApiUrls.subdomain);
        }
        fetcher.msisdnData = msisdnData;
        fetcher.retried = true;
        fetcher.deliver();
    }
}
