package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

/**
 * Reads parcelables written in the field-tagged form; kind says which class (24: MarkerOptions).
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 24:
                return readMarkerOptions(parcel);
            default:
                throw new UnsupportedOperationException("No reader for parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 24:
                return new MarkerOptions[size];
            default:
                return new Object[size];
        }
    }

    /**
     * The fields MarkerOptions.writeToParcel writes, by id; unknown ids are skipped.
     */
    public static MarkerOptions readMarkerOptions(Parcel parcel) {
        MarkerOptions options = new MarkerOptions();
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    options.position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    options.title = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    options.snippet = SafeParcelReader.createString(parcel, header);
                    break;
                case 5: {
                    IBinder binder = SafeParcelReader.readIBinder(parcel, header);
                    options.icon = binder == null ? null : new MapBitmapDescriptor(IObjectWrapper.Stub.asInterface(binder), 0);
                    break;
                }
                case 6:
                    options.anchorU = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    options.anchorV = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    options.draggable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    options.visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    options.flat = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    options.rotation = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    options.infoWindowAnchorU = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    options.infoWindowAnchorV = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 14:
                    options.alpha = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 15:
                    options.zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 17:
                    options.iconColor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 18: {
                    IBinder binder = SafeParcelReader.readIBinder(parcel, header);
                    options.C = binder == null ? null : (android.view.View) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
                    break;
                }
                case 19:
                    options.markerType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 20:
                    options.E = SafeParcelReader.createString(parcel, header);
                    break;
                case 21:
                    options.G = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        parcel.setDataPosition(end);
        return options;
    }
}
