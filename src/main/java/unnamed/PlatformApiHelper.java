/*
 * Static wrappers over Android display, drawable layer, StaticLayout builder and Bluetooth GATT
 * calls. Several fix an argument: layer index 1, center alignment, default line spacing, included
 * padding, a start offset of 0 and Low Energy transport. The layout helpers return the builder, so
 * the calls can be chained on one StaticLayout.Builder.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.hardware.display.DisplayManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.Gravity;

public abstract class PlatformApiHelper {
    /**
     * Both this method and obtainDisplayManager do the same lookup; the result is typed Object, so
     * callers cast it to DisplayManager.
     */
    public static Object getDisplayManager(Context context) {
        return context.getSystemService(DisplayManager.class);
    }

    public static Object obtainDisplayManager(Context context) {
        return context.getSystemService(DisplayManager.class);
    }

    public static void centerLayerGravity(LayerDrawable layerDrawable) {
        // Works on layer index 1, the second layer, so the drawable needs at least two layers.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        layerDrawable.setLayerSize(1, width, height);
    }

    public static StaticLayout.Builder obtainLayoutBuilder(
            String text, int end, TextPaint paint, int width) {
        // The text range always starts at offset 0 and ends before end, so passing text.length()
        // lays out the whole string.
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    public static StaticLayout.Builder setCenterAlignment(StaticLayout.Builder builder) {
        return builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
    }

    public static StaticLayout.Builder setDefaultLineSpacing(StaticLayout.Builder builder) {
        // spacingAdd 0 with spacingMult 1 leaves line height as the font metrics give it.
        return builder
                .setLineSpacing(/* spacingAdd= */ 0.f, /* spacingMult= */ 1.f);
    }

    public static StaticLayout.Builder setIncludePadding(StaticLayout.Builder builder) {
        return builder.setIncludePad(true);
    }

    public static void setTextDirectionHeuristic(
            StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static BluetoothGatt openGattConnection(
            BluetoothDevice remoteDevice,
            Context context,
            boolean autoConnect,
            BluetoothGattCallback callback) {
        // TRANSPORT_LE forces a Bluetooth Low Energy connection even on dual-mode devices.
        return remoteDevice.connectGatt(
                context,
                autoConnect,
                callback,
                BluetoothDevice.TRANSPORT_LE);
    }
}
