package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

/**
 * Toasts and messages, the executors, links, and the JSON form of the server's message nodes
 * (EventSource): a leaf is its text, an inner node an object of its children, children of one
 * name an array.
 */
public class AppUtils {
    /** The application context that toasts are shown in; set when the app's settings are made. */
    public static Context context;

    public static boolean isNullOrEmpty(String s) {
        return StringUtils.isNullOrEmpty(s);
    }

    public static void showToastText(String text) {
        Context c = context;
        if (c != null) {
            StringUtils.mainHandler.post(() -> Toast.makeText(c, text, Toast.LENGTH_LONG).show());
        }
    }

    public static void showToast(int resId) {
        if (context != null) {
            showToastText(context.getString(resId));
        }
    }

    public static void showMessage(Context c, String text) {
        StringUtils.mainHandler.post(() -> Toast.makeText(c, text, Toast.LENGTH_LONG).show());
    }

    public static void runAsync(RemoteTask task, String tag, String method) {
        StringUtils.runInBackground(task, tag, method);
    }

    public static void execute(RemoteTask task, String tag, String method) {
        StringUtils.runInBackground(task, tag, method);
    }

    public static void post(RemoteTask task, String tag, String method) {
        StringUtils.post(task, tag, method);
    }

    public static Executor getExecutor() {
        return StringUtils.background;
    }

    public static Executor mainExecutor() {
        return StringUtils.mainHandler::post;
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void applyBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setTint(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /** The node (named "") read from a JSON object. */
    public static EventSource parse(String json) throws JSONException {
        EventSource root = new EventSource("");
        fill(root, new JSONObject(json));
        return root;
    }

    private static void fill(EventSource node, JSONObject object) throws JSONException {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    node.addChild(toNode(key, array.get(i)));
                }
            } else {
                node.addChild(toNode(key, value));
            }
        }
    }

    private static EventSource toNode(String name, Object value) throws JSONException {
        if (value instanceof JSONObject) {
            EventSource child = new EventSource(name);
            fill(child, (JSONObject) value);
            return child;
        }
        return new EventSource(name, value == JSONObject.NULL ? null : String.valueOf(value));
    }

    public static String toJson(EventSource node) throws UnsupportedEncodingException {
        try {
            Object json = toJsonValue(node);
            return json instanceof JSONObject ? json.toString() : JSONObject.quote(String.valueOf(json));
        } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    private static Object toJsonValue(EventSource node) throws JSONException {
        if (node.rawContent != null) {
            return new JSONTokener(node.rawContent).nextValue();
        }
        if (node.children == null) {
            return node.value == null ? JSONObject.NULL : node.value;
        }
        LinkedHashMap<String, ArrayList<EventSource>> byName = new LinkedHashMap<>();
        for (Object child : node.children.values()) {
            EventSource c = (EventSource) child;
            byName.computeIfAbsent(c.name, k -> new ArrayList<>()).add(c);
        }
        JSONObject object = new JSONObject();
        for (String name : byName.keySet()) {
            ArrayList<EventSource> list = byName.get(name);
            if (list.size() == 1) {
                object.put(name, toJsonValue(list.get(0)));
            } else {
                JSONArray array = new JSONArray();
                for (EventSource c : list) {
                    array.put(toJsonValue(c));
                }
                object.put(name, array);
            }
        }
        return object;
    }

    /** The JSON text of a node, or of any other object through Gson. */
    public static String encode(Object value) {
        try {
            return value instanceof EventSource ? toJson((EventSource) value) : new com.google.gson.Gson().toJson(value);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The node read from a JSON object; malformed text fails. */
    public static EventSource parseMapping(String json) {
        try {
            return parse(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The currency of the device's country, euro where the country has none. */
    public static String getCurrencyCode() {
        try {
            return java.util.Currency.getInstance(java.util.Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "EUR";
        }
    }

    /** Hands every element of the array to the function, in order. */
    public static void forEach(JSONArray array, RemoteFunction function) {
        for (int i = 0; i < array.length(); i++) {
            try {
                function.applyRemote(array.opt(i));
            } catch (android.os.RemoteException e) {
                AppLog.error("AppUtils", "forEach", e);
            }
        }
    }

    /** Shows the message of an API answer (why a request failed); nothing when it has none. */
    public static void processResponse(String json) {
        ApiResponse response = new Gson().fromJson(json, ApiResponse.class);
        if (response != null && !isNullOrEmpty(response.message)) {
            showToastText(response.message);
        }
    }

    /**
     * The result a continuation resumes with for a coroutine's final state: a Failure stays the
     * failure, any other state is the value.
     */
    public static Object wrapResult(Object state) {
        return state;
    }

    /**
     * The bits of security an elliptic curve key gives (half the size of its group order): what
     * the algorithm's key use is checked against.
     */
    public static int createProperties(String algorithm, EcKeyParams key, boolean forSigning) {
        return key.parameters.order.bitLength() / 2;
    }

    public static int registerServiceUse(String algorithm, ECDomainParams key, boolean forSigning) {
        return createProperties(algorithm, key, forSigning);
    }

    // region font callback (subclasses are told when a requested font is loaded)

    public void onFontLoaded(Typeface typeface) {
    }

    public void onFontLoadFailed(int reason) {
    }

    // endregion

    /** The key the quirk settings' observers are registered under: told at once, on the caller's thread. */
    public static RegistryKey createRegistryKey() {
        return new RegistryKey();
    }
}
