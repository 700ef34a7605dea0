/*
 * Request queue that registers each added request, stamps it with an increasing sequence number
 * and routes it to either a cache or a network priority queue. The constructor creates the queues,
 * an empty four-slot network worker array and a delivery holder bound to the main looper, and
 * leaves cacheDispatcher null. add locks currentRequests while inserting, and
 * notifyFinishedListeners locks finishedListeners while reading it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestDispatchQueue {
    public final HashSet currentRequests;
    public final PriorityBlockingQueue cacheQueue;
    public final PriorityBlockingQueue networkQueue;
    public final ArrayList listeners;
    public final ArrayList finishedListeners;
    public final ResponseCache cache;
    public final MultiModeHandler2 network;
    public final NetworkWorker[] networkDispatchers;
    public CacheWorker cacheDispatcher;
    public final AtomicInteger sequenceGenerator;
    public final CompatHolder delivery;

    public RequestDispatchQueue(ResponseCache cache, MultiModeHandler2 network) {
        CompatHolder delivery = new CompatHolder(new Handler(Looper.getMainLooper()));

        this.sequenceGenerator = new AtomicInteger();
        this.currentRequests = new HashSet<>();
        this.cacheQueue = new PriorityBlockingQueue<>();
        this.networkQueue = new PriorityBlockingQueue<>();
        this.listeners = new ArrayList<>();
        this.finishedListeners = new ArrayList<>();
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = new NetworkWorker[4];
        this.delivery = delivery;
    }

    public final void add(LoggingHost request) {
        // The queue is attached before the request is tracked or numbered.
        request.setRequestQueue(this);
        Object requestsLock = this.currentRequests;

        Object monitor = requestsLock;
        synchronized (monitor) {
            this.currentRequests.add(request);
        }

        // incrementAndGet gives 1 to the first request and 2 to the next, without duplicates
        // across threads.
        request.setSequence(this.sequenceGenerator.incrementAndGet());
        request.addMarker("add-to-queue");
        this.notifyFinishedListeners();
        // Requests that opt out of caching skip the cache queue and go straight to the network
        // queue; each PriorityBlockingQueue orders requests by their natural ordering.
        if (!request.shouldCache()) {
            this.networkQueue.add(request);
        } else {
            this.cacheQueue.add(request);
        }

    }


    public final void notifyFinishedListeners() {
        Object listenersLock = this.finishedListeners;

        Object monitor = listenersLock;
        synchronized (monitor) {

            // An empty list returns without effect.
            Iterator between = this.finishedListeners.iterator();

            if (between.hasNext()) {
                if (between.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }

    }
}
