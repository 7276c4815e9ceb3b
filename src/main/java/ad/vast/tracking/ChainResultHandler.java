package ad.vast.tracking;

/**
 * Carries what AdChain needs once the last ad of a pod has been resolved: the pod and the marker
 * (a Session.Callback) that receives it.
 */
public final class ChainResultHandler implements AdChain.ChainResultCallback {
    public final AdChain outer;
    public final HostUrl.ResultMarker marker;
    public final AdPod pod;

    public ChainResultHandler(AdChain outer, HostUrl.ResultMarker marker, AdPod pod) {
        this.outer = outer;
        this.marker = marker;
        this.pod = pod;
    }
}
