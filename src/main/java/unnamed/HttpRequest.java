package unnamed;

/**
 * A request as the network layer sends it: URL, cache entry for conditional headers, retry
 * budget and markers for its log.
 */
public abstract class HttpRequest {
    public final String url;
    public CacheEntry cacheEntry;
    public RetryPolicy retryPolicy;
    public boolean retryServerErrors;
    public boolean retryConnectionErrors = true;
    public final java.util.ArrayList<String> markers = new java.util.ArrayList<>();
    /** Set once a response was posted for delivery. */
    public boolean responseDelivered;
    /** Set once the request is done; the tag says why. */
    public boolean finished;

    public HttpRequest(String url, RetryPolicy retryPolicy) {
        this.url = url;
        this.retryPolicy = retryPolicy;
    }

    public String getUrl() {
        return url;
    }

    public CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getTimeoutMs() {
        return ((RetryPolicyImpl) retryPolicy).currentTimeoutMs;
    }

    public boolean shouldRetryServerErrors() {
        return retryServerErrors;
    }

    public boolean shouldRetryConnectionErrors() {
        return retryConnectionErrors;
    }

    public void addMarker(String marker) {
        markers.add(marker);
    }

    public void markDelivered() {
        responseDelivered = true;
    }

    /** Hands the parsed response to whoever asked for it. */
    public abstract void deliverResponse(Object response);

    /** Hands the failure to whoever asked for the response. */
    public abstract void deliverError(Object error);

    public void finish(String tag) {
        addMarker(tag);
        finished = true;
    }
}
