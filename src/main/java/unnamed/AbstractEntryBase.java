/*
 * Base for a local Binder object that registers itself under a given descriptor and passes each
 * incoming transaction to one handler, picked by the variant fixed at construction. onTransact
 * first lets Binder's own handling try codes above 0xFFFFFF and checks the interface token for all
 * other codes. It then hands the call to handleCommand, handleQuery or handleDefault. Subclasses
 * supply the two abstract handlers and may override handleDefault.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractEntryBase extends Binder implements IInterface
{
    /**
     * Variant chosen at construction; onTransact maps 0 to handleCommand, 2 to handleQuery and any
     * other value to handleDefault.
     */
    public final int type;
    /**
     * Every variant, including 0 and values outside 1 to 3, attaches this object as the local
     * interface for descriptor, so in-process queryLocalInterface calls with that descriptor
     * return it.
     */
    public AbstractEntryBase(String descriptor, int variant) {
        this.type = variant;
        switch (variant) {
            case 1:
                attachInterface(this, descriptor);
                break;
            case 2:
                attachInterface(this, descriptor);
                break;
            case 3:
                attachInterface(this, descriptor);
                break;
            default:
                attachInterface(this, descriptor);
                break;
        }
    }

    @Override
    public IBinder asBinder() {
        switch (this.type) {
            case 1:
                return this;
            case 2:
                return this;
            case 3:
                return this;
            default:
                return this;
        }
    }

    public abstract boolean handleQuery(Parcel data, int code);

    public abstract boolean handleCommand(int code, Parcel data, Parcel reply);

    /**
     * Returns false unless a subclass overrides it, and onTransact passes that back to the caller
     * as an unhandled transaction.
     */
    public boolean handleDefault(int id, Parcel data, Parcel reply) { return false; }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.type) {
            case 0: {
                // Codes above 0xFFFFFF, such as 0x1000000, go to Binder's default handling first
                // and skip the token check; the variant's handler runs only if that returns false.
                // Lower codes must carry this object's descriptor as interface token, or
                // enforceInterface throws before any handler is reached.
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleCommand(code, data, reply);
            }
            case 1: {
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleDefault(code, data, reply);
            }
            case 2: {
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // handleQuery takes the parcel before the code, the reverse of the other handlers,
                // and gets no reply parcel.
                return this.handleQuery(data, code);
            }
            case 3: {
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleDefault(code, data, reply);
            }
            default: {
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleDefault(code, data, reply);
            }
        }
    }

}
