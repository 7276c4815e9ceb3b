package app.country.picker;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HostnameVerifier that checks the host name with the platform's default verifier.
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String string, SSLSession ssls) {
        // Every decision comes from the platform default; it is looked up on each call, so a later
        // default change applies here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(string, ssls);
    }

}
