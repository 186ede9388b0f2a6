/*
 * Binder client proxy whose calls share one shape: write a wrapper, a string, then an int, a
 * boolean as an int or a long, sometimes a second wrapper, into a parcel. It then passes the
 * parcel to zzB under code 2, 4, 7 or 8, wraps the reply's strong binder as an object wrapper, and
 * recycles the reply before returning.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.common.zzc;

public final class zzp extends zaa {
    public zzp(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    /**
     * Uses code 2; the write order must match what the remote side reads, since a parcel is read
     * back in sequence.
     */
    public final IObjectWrapper zze(ObjectWrapper objectWrapper, String str, int i) throws RemoteException {
        Parcel data = zza_4();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = zzB(2, data);
        IObjectWrapper asInterface = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    public final IObjectWrapper zzg(ObjectWrapper objectWrapper, String str, int i) throws RemoteException {
        Parcel data = zza_4();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = zzB(4, data);
        IObjectWrapper asInterface = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    public final IObjectWrapper zzj(ObjectWrapper objectWrapper, String str, boolean z, long j) throws RemoteException {
        Parcel data = zza_4();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        // The boolean goes out as an int, 1 for true and 0 for false, ahead of the long.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        Parcel reply = zzB(7, data);
        IObjectWrapper asInterface = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    public final IObjectWrapper zzk(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel data = zza_4();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        // The second wrapper follows the int, so code 8 carries four values.
        zzc.zze(data, objectWrapper2);
        Parcel reply = zzB(8, data);
        IObjectWrapper asInterface = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
