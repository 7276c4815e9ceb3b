package app.msisdn;

public class RetrieverCallback implements MsisdnRequest.Callback {

    public final MsisdnFetcher fetcher;

    public RetrieverCallback(MsisdnFetcher fetcher) {
        this.fetcher = fetcher;
    }

}
