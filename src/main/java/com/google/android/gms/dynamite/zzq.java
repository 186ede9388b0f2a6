/*
 * Binder client proxy with two calls of identical shape, each writing a wrapper, a string, an int
 * and a second wrapper into a parcel, passing it to zzB under code 2 or 3, and turning the reply's
 * strong binder into an object wrapper.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.common.zzc;

public final class zzq extends zaa {
    public zzq(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final IObjectWrapper zze(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel data = zza_4();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        zzc.zze(data, objectWrapper2);
        Parcel reply = zzB(2, data);
        IObjectWrapper asInterface = ObjectWrapper.asInterface(reply.readStrongBinder());
        // The binder is read before recycling, because a recycled parcel must not be read again.
        reply.recycle();
        return asInterface;
    }

    public final IObjectWrapper zzf(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel data = zza_4();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        zzc.zze(data, objectWrapper2);
        // Only the code differs from zze: 3 instead of 2.
        Parcel reply = zzB(3, data);
        IObjectWrapper asInterface = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
