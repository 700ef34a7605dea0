/*
 * Marker settings for a map, written to a Parcel in the safe-parcel layout. writeToParcel opens an
 * object header, writes each field under a numeric field id, and closes the header with the value
 * beginObjectHeader returned. Field ids 2 to 21 are used, with 16 left out, and the reading side
 * must use the same ids. The Parcelable.Creator comes from a shared ParcelCreator built with 24.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends AbstractSafeParcelable {
  public MapBitmapDescriptor icon;
  public boolean visible;
  public float anchorU;
  public float anchorV;
  public boolean draggable;
  public String title;
  public String snippet;
  public boolean flat;
  public float rotation;
  public float infoWindowAnchorU;
  public float infoWindowAnchorV;
  public float alpha;
  /**
   * Written as field 21.
   */
  public float G;
  public float zIndex;
  public int markerType;
  /**
   * Written as field 20.
   */
  public String E;
  public int iconColor;
  public LatLng position;
  /**
   * Written as field 18, as the binder of an ObjectWrapper around it.
   */
  public View C;
  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<MarkerOptions> CREATOR = new ParcelCreator(24);

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    // The returned value marks where the object header starts. It must be passed to
    // finishObjectHeader after the last field.
    int header = FileCopy.beginObjectHeader(parcel, 20293);
    FileCopy.writeParcelable(parcel, 2, this.position, i);
    FileCopy.writeString(parcel, 3, this.title);
    FileCopy.writeString(parcel, 4, this.snippet);
    MapBitmapDescriptor icon = this.icon;
    // Written as the binder of the icon's remote object, or as null when no icon is set.
    FileCopy.writeIBinder(parcel, 5, icon == null ? null : icon.remoteObject.asBinder());
    float anchorU = this.anchorU;
    // Each 4-byte primitive is preceded by a field header carrying its field id and size 4.
    FileCopy.writeFieldHeader(parcel, 6, 4);
    parcel.writeFloat(anchorU);
    float anchorV = this.anchorV;
    FileCopy.writeFieldHeader(parcel, 7, 4);
    parcel.writeFloat(anchorV);
    // Booleans go on the wire as the ints 1 and 0.
    int draggable = this.draggable ? 1 : 0;
    FileCopy.writeFieldHeader(parcel, 8, 4);
    parcel.writeInt(draggable);
    int visible = this.visible ? 1 : 0;
    FileCopy.writeFieldHeader(parcel, 9, 4);
    parcel.writeInt(visible);
    int flat = this.flat ? 1 : 0;
    FileCopy.writeFieldHeader(parcel, 10, 4);
    parcel.writeInt(flat);
    float rotation = this.rotation;
    FileCopy.writeFieldHeader(parcel, 11, 4);
    parcel.writeFloat(rotation);
    float infoWindowAnchorU = this.infoWindowAnchorU;
    FileCopy.writeFieldHeader(parcel, 12, 4);
    parcel.writeFloat(infoWindowAnchorU);
    float infoWindowAnchorV = this.infoWindowAnchorV;
    FileCopy.writeFieldHeader(parcel, 13, 4);
    parcel.writeFloat(infoWindowAnchorV);
    float alpha = this.alpha;
    FileCopy.writeFieldHeader(parcel, 14, 4);
    parcel.writeFloat(alpha);
    float zIndex = this.zIndex;
    FileCopy.writeFieldHeader(parcel, 15, 4);
    parcel.writeFloat(zIndex);
    int value17 = this.iconColor;
    FileCopy.writeFieldHeader(parcel, 17, 4);
    parcel.writeInt(value17);
    View view = this.C;
    FileCopy.writeIBinder(parcel, 18, ObjectWrapper.wrap(view).asBinder());
    int value19 = this.markerType;
    FileCopy.writeFieldHeader(parcel, 19, 4);
    parcel.writeInt(value19);
    FileCopy.writeString(parcel, 20, this.E);
    float value21 = this.G;
    FileCopy.writeFieldHeader(parcel, 21, 4);
    parcel.writeFloat(value21);
    // Closes the header opened at the top. Every field write must come before this call.
    FileCopy.finishObjectHeader(parcel, header);
  }
}
