package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.JsonSyntaxException;

/**
 * One class fills several roles; the int code selects which transaction, event type or action each
 * method performs.
 */
public final class TaximeterHubAdapter implements Mapper, RemoteFunction, ParcelAction, DismissListener {
    /**
     * Shared instances; code is final and there is no other state.
     */
    public static final TaximeterHubAdapter CODE_20 = new TaximeterHubAdapter(20);
    public static final TaximeterHubAdapter CODE_21 = new TaximeterHubAdapter(21);
    public static final TaximeterHubAdapter CODE_22 = new TaximeterHubAdapter(22);
    public static final TaximeterHubAdapter CODE_23 = new TaximeterHubAdapter(23);
    public static final TaximeterHubAdapter CODE_24 = new TaximeterHubAdapter(24);

    public final int code;

    public TaximeterHubAdapter(int code) {
        this.code = code;
    }

    @Override
    public final void apply(Object event) {
        // Only casts; an object of any other type throws ClassCastException.
        EventHolder data = (EventHolder) event;

    }

    @Override
    public final Object applyRemote(Object source) throws RemoteException {
        // Codes without a case fall to default, which issues transaction 41.
        int selector = code;
        HubBinderSource hubSource = (HubBinderSource) source;

        switch (selector) {
            case 4: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                // Throws NullPointerException for a null source before any Parcel is obtained.
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Written first in every branch; the receiving side checks this token before
                    // it reads any arguments.
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    // Flag 0 makes the call synchronous, so reply is filled when transact returns.
                    hub.d.transact(40, data, reply, 0);
                    // Rethrows an exception reported by the remote side; the result is read only
                    // after this.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both Parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
            case 14: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(43, data, reply, 0);
                    reply.readException();
                    return reply.readDouble();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            case 6: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    // The only call in this method that sends an argument, the int 1.
                    data.writeInt(1);
                    hub.d.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            case 7: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            case 9: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            case 10: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(32, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            default: {
                TaximeterHubProxy hub = (TaximeterHubProxy) hubSource;
                hub.getClass();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(41, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    @Override
    public final void runWithHub(HubBinderSource source) throws RemoteException {
        int selector = this.code;
        // Cast and null check run once, before the switch; a null source fails before any Parcel
        // is obtained.
        TaximeterHubProxy hub = (TaximeterHubProxy) source;
        hub.getClass();

        switch (selector) {
            case 5: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(25, data, reply, 0);
                    // Void call: the reply carries only a possible remote exception.
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            case 8: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(4, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            case 12: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(7, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            default: {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    hub.d.transact(6, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    @Override
    public final Object map(EventSource source) {
        switch (code) {
            case 2:
                return new ShiftEventImpl("ShiftEvent", source);
            case 16:
                return new TaximeterEvent("TaximeterEvent", source);
            case 17:
                return new CostRecord("Cost", source);
            default:
                return new PaymentSalesImpl("PaymentSales", source);
        }
    }

    /**
     * These helpers are declared void but never return normally, so callers still need their own
     * return or throw after the call.
     */
    public static void unsupported() {
        throw new IllegalStateException();
    }

    public static void throwSyntax(int number, Object first, Object second, String prefix) {
        // The message joins prefix, number, first and second with no separators.
        throw new JsonSyntaxException(prefix + number + first + second);
    }

    public static void throwIllegalArgument(int number, String prefix) {
        throw new IllegalArgumentException(prefix + number);
    }

    public static void throwWithValue(Object value) {
        // A null value throws NullPointerException instead of IllegalArgumentException.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void throwParseError(String message) {
        throw new ParseFailureException(message);
    }

    public static void throwIllegalStateDetail(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(prefix + first + second + third + fourth);
    }

    public static void throwRuntime(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(prefix + value, cause);
    }

    public static void rethrow(Throwable x) {
        throw new RuntimeException(x);
    }
}
