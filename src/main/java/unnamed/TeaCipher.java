package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Base of the callbacks told when loading a resource failed or finished; with the static helpers
 * for the XXTEA round function and for futures (created from a resolver, transformed).
 */
public abstract class TeaCipher {

    public abstract void onFailed(Throwable throwable);

    public abstract void onLoaded(TokenRequester result);

    /** The XXTEA mixing function of one round. */
    public static int mix(int sum, int y, int z, int p, int e, int[] key) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[(p & 3) ^ e] ^ z));
    }

    /**
     * A future completed through the completer the resolver is handed. When the resolver throws,
     * the future fails with that exception.
     */
    public static CameraFuture createFuture(FutureResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        CameraFuture future = new CameraFuture(completer);
        completer.completerRef = future;
        completer.delegate = new CancellationFuture();
        completer.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    /**
     * Once input is done, function turns its value into the future that the result then follows;
     * a failure of either step fails the result.
     */
    public static ChainableFuture transform(AsyncResult input, ValueSink function, Executor executor) {
        ChainableFuture result = new ChainableFuture() {
        };
        input.addListener(() -> {
            try {
                AsyncResult next = function.applyAsync(CommonUtils.getDone(input));
                next.addListener(() -> {
                    try {
                        result.completer.setValue(CommonUtils.getDone(next));
                    } catch (ExecutionException e) {
                        result.completer.setException(e.getCause());
                    } catch (Throwable t) {
                        result.completer.setException(t);
                    }
                }, executor);
            } catch (ExecutionException e) {
                result.completer.setException(e.getCause());
            } catch (Throwable t) {
                result.completer.setException(t);
            }
        }, executor);
        return result;
    }

    /** A future already completed with the value. */
    public static CameraFuture immediateFuture(Object value) {
        FutureCompleter completer = new FutureCompleter();
        CameraFuture future = new CameraFuture(completer);
        completer.completerRef = future;
        completer.delegate = new CancellationFuture();
        completer.set(value);
        return future;
    }
}
