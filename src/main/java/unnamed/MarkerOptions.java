package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends AbstractSafeParcelable {
  public BitmapDescriptor icon;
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
  public float G;
  public float zIndex;
  public int D;
  public String E;
  public int B;
  public LatLng position;
  public View C;
  public static final Parcelable.Creator<MarkerOptions> CREATOR = new ParcelCreator(24);

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    // The reader matches values by field id, so ids 2 to 21 must keep their meaning and never be
    // reused; id 16 is never written.
    int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
    SafeParcelWriter.writeParcelable(parcel, 2, this.position, i);
    SafeParcelWriter.writeString(parcel, 3, this.title);
    SafeParcelWriter.writeString(parcel, 4, this.snippet);
    BitmapDescriptor icon = this.icon;
    // A null icon is written as a null binder instead of failing.
    SafeParcelWriter.writeIBinder(parcel, 5, icon == null ? null : icon.a.asBinder());
    float anchorU = this.anchorU;
    // Each 4-byte primitive is preceded by a P0 call carrying its field id and size 4.
    SafeParcelWriter.P0(parcel, 6, 4);
    parcel.writeFloat(anchorU);
    float anchorV = this.anchorV;
    SafeParcelWriter.P0(parcel, 7, 4);
    parcel.writeFloat(anchorV);
    // Booleans go out as int 1 or 0.
    int draggable = this.draggable ? 1 : 0;
    SafeParcelWriter.P0(parcel, 8, 4);
    parcel.writeInt(draggable);
    int visible = this.visible ? 1 : 0;
    SafeParcelWriter.P0(parcel, 9, 4);
    parcel.writeInt(visible);
    int flat = this.flat ? 1 : 0;
    SafeParcelWriter.P0(parcel, 10, 4);
    parcel.writeInt(flat);
    float rotation = this.rotation;
    SafeParcelWriter.P0(parcel, 11, 4);
    parcel.writeFloat(rotation);
    float infoWindowAnchorU = this.infoWindowAnchorU;
    SafeParcelWriter.P0(parcel, 12, 4);
    parcel.writeFloat(infoWindowAnchorU);
    float infoWindowAnchorV = this.infoWindowAnchorV;
    SafeParcelWriter.P0(parcel, 13, 4);
    parcel.writeFloat(infoWindowAnchorV);
    float alpha = this.alpha;
    SafeParcelWriter.P0(parcel, 14, 4);
    parcel.writeFloat(alpha);
    float zIndex = this.zIndex;
    SafeParcelWriter.P0(parcel, 15, 4);
    parcel.writeFloat(zIndex);
    int value17 = this.B;
    SafeParcelWriter.P0(parcel, 17, 4);
    parcel.writeInt(value17);
    View view = this.C;
    // C is wrapped even when null, so field 18 is always written.
    SafeParcelWriter.writeIBinder(parcel, 18, new ViewWrapper(view));
    int value19 = this.D;
    SafeParcelWriter.P0(parcel, 19, 4);
    parcel.writeInt(value19);
    SafeParcelWriter.writeString(parcel, 20, this.E);
    float value21 = this.G;
    SafeParcelWriter.P0(parcel, 21, 4);
    parcel.writeFloat(value21);
    // Must come after every field so the header records the full object length.
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }
}
