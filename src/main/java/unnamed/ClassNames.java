package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Small static helpers the screens and the bundled library copies name under one class: rotation
 * degrees, the common receipt request fields, Kotlin class names, null-safe equality and the
 * copying of field-element words into a point table.
 */
public final class ClassNames {
    /** Kotlin's names for the Java primitive and boxed classes, keyed by Java class name. */
    private static final HashMap<String, String> KOTLIN_NAMES = new HashMap<>();

    static {
        String[][] pairs = {
                {"boolean", "Boolean"}, {"char", "Char"}, {"byte", "Byte"}, {"short", "Short"},
                {"int", "Int"}, {"float", "Float"}, {"long", "Long"}, {"double", "Double"},
                {"java.lang.Boolean", "Boolean"}, {"java.lang.Character", "Char"},
                {"java.lang.Byte", "Byte"}, {"java.lang.Short", "Short"},
                {"java.lang.Integer", "Int"}, {"java.lang.Float", "Float"},
                {"java.lang.Long", "Long"}, {"java.lang.Double", "Double"},
                {"java.lang.Object", "Any"}, {"java.lang.String", "String"},
                {"java.lang.CharSequence", "CharSequence"}, {"java.lang.Throwable", "Throwable"},
                {"java.lang.Cloneable", "Cloneable"}, {"java.lang.Number", "Number"},
                {"java.lang.Comparable", "Comparable"}, {"java.lang.Enum", "Enum"},
                {"java.lang.annotation.Annotation", "Annotation"}, {"java.lang.Iterable", "Iterable"},
                {"java.util.Iterator", "Iterator"}, {"java.util.Collection", "Collection"},
                {"java.util.List", "List"}, {"java.util.Set", "Set"},
                {"java.util.ListIterator", "ListIterator"}, {"java.util.Map", "Map"},
                {"java.util.Map$Entry", "Entry"}};
        for (String[] pair : pairs) {
            KOTLIN_NAMES.put(pair[0], pair[1]);
        }
    }

    /** What updateThreadContext answers when a context has no thread-context elements. */
    public static final Object NO_THREAD_ELEMENTS = new Object();

    /**
     * Installs the context's thread-context elements on this thread and returns what
     * restoreThreadContext needs to undo it. The coroutine contexts here carry no such elements,
     * so there is nothing to install.
     */
    public static Object updateThreadContext(ChainableOperator context, Object countOrElement) {
        return NO_THREAD_ELEMENTS;
    }

    /** Undoes updateThreadContext; with no elements installed there is nothing to undo. */
    public static void restoreThreadContext(ChainableOperator context, Object oldState) {
    }

    /**
     * The undispatched completion that restores the thread context itself, or null when the
     * continuation has none; the contexts here mark no undispatched start.
     */
    public static ContinuationHandle updateUndispatchedCompletion(ResumableContinuation continuation, ChainableOperator context, Object oldValue) {
        return null;
    }

    /**
     * Resumes the intercepted continuation with the result. The contexts here carry no
     * dispatcher, so it resumes on the calling thread.
     */
    public static void dispatchResume(Object continuation, Object result) {
        ((Continuation) continuation).resumeWith(result);
    }

    /** A Surface rotation constant (0 to 3) as degrees: 0, 90, 180 or 270. */
    public static int normalizeDegrees(int rotation) {
        switch (rotation) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                throw new IllegalStateException("Unsupported surface rotation: " + rotation);
        }
    }

    /**
     * The receipt request fields all receipt screens send. The text ends inside the open string of
     * the receipt key, so callers close it (and may add fields) themselves.
     */
    public static String buildReceiptJson(String orderNumber, String session, long jobId, String receiptKey) {
        String key = JSONObject.quote(receiptKey == null ? "" : receiptKey);
        return "{\"orderNumber\":" + JSONObject.quote(orderNumber == null ? "" : orderNumber)
                + ", \"session\":" + JSONObject.quote(session == null ? "" : session)
                + ", \"jobId\":" + jobId
                + ", \"receiptKey\":" + key.substring(0, key.length() - 1);
    }

    /**
     * Starts the Taxi Deutschland payment: the request the cancel request mirrors, on the payment
     * server of the settings (sandboxed for dispatcher 92), with the amounts in cents and the VAT
     * rate in tenths of a percent; the callback gets the service's answer (status 0: paid).
     */
    public static void startTransaction(String dispatcherId, String paymentId, String taxiNumber, int totalCents,
            int vatTenths, int vatCents, int tipCents, PaymentResultCallback callback) {
        StringBuilder url = new StringBuilder(AppContext.application.settings.getString(R.string.prefkey_taxiDeutschlandServer, R.string.pkey_taxiDeutschlandServerDefault));
        MessageFormatter.appendParts(url, dispatcherId.equals("92") ? "sandboxed/" : "", "taxi/transaction/payment/start?paymentid=", paymentId, "&dispatcher=");
        url.append(dispatcherId).append("&taxi=").append(taxiNumber).append("&amount=").append(totalCents)
                .append("&vat=").append(vatTenths).append("&vatamount=").append(vatCents).append("&tip=").append(tipCents)
                .append("&lang=de_DE.UTF-8");
        new RemoteRequest(url.toString(), callback, (byte) 0);
    }
}
