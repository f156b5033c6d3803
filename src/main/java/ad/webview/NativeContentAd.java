/*
 * Defines a Binder contract for a native content ad in the usual AIDL shape. NativeContentAdProxy
 * turns each getter into a synchronous transaction on a remote IBinder. NativeContentAdStub
 * decodes those transactions and answers from the fields of the local ad object. Every call
 * carries the descriptor string as its interface token, and both sides must agree on the
 * transaction codes.
 */
package ad.webview;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;

import ads.sdk.client.core.nativead.loader.content.NativeContentAdImpl;

import java.util.List;

/**
 * Codes are 2 media view, 3 body, 4 images, 5 call to action, 6 logo, 7 headline and 8 advertiser.
 * The stub also answers 9 with the extras Bundle and 10 by clearing every field; neither has a
 * getter here. getMediaView alone declares no RemoteException.
 */
public interface NativeContentAd extends IInterface {
    zzd getMediaView();

    String getAdvertiser() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getBody() throws RemoteException;

    List getImages() throws RemoteException;

    String getHeadline() throws RemoteException;

    AdImage getLogo() throws RemoteException;

    /**
     * Server side of the contract. For codes 2 to 10, onTransact casts this to
     * NativeContentAdImpl, so any subclass of another type fails with ClassCastException on those
     * codes. The descriptor reply and the default path need no cast.
     */
    public static abstract class NativeContentAdStub extends Binder implements NativeContentAd {

        /**
         * A local stub is its own binder object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // This value stays 1 throughout. It is returned as true for every handled code, and in
            // case 9 it is both the Bundle presence marker and the writeToParcel flags.
            int handled = 1;
            // 1598968902 is INTERFACE_TRANSACTION: reply with the descriptor.
            if(code != 1598968902) {
                // Stays null when the media view or logo is absent, so a null strong binder is
                // written.
                Object binder = null;
                NativeContentAdImpl ad;
                switch(code) {
                    // Each case first checks the caller's interface token, and a mismatch makes
                    // enforceInterface throw SecurityException before any field is read or any
                    // reply is written.
                    case 2:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        zzd mediaView = ad.getMediaView();
                        // The no-exception header must come before the value, because the proxy
                        // calls readException before reading the value.
                        reply.writeNoException();
                        if(mediaView != null) {
                            binder = mediaView.asBinder();
                        }

                        reply.writeStrongBinder(((IBinder)binder));
                        return handled != 0;
                    case 3:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        String body = ad.body;
                        reply.writeNoException();
                        reply.writeString(body);
                        return handled != 0;
                    case 4:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        List images = ad.images;
                        reply.writeNoException();
                        // writeList writes each element with writeValue, so every element must be
                        // a type Parcel can write; the proxy reads them back with readArrayList.
                        reply.writeList(images);
                        return handled != 0;
                    case 5:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        String callToAction = ad.callToAction;
                        reply.writeNoException();
                        reply.writeString(callToAction);
                        return handled != 0;
                    case 6:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        // The logo travels as its binder, and the proxy rewraps it with
                        // AdImage.Stub.asInterface.
                        IInterface logo = ad.logo;
                        reply.writeNoException();
                        if(logo != null) {
                            binder = logo.asBinder();
                        }

                        reply.writeStrongBinder(((IBinder)binder));
                        return handled != 0;
                    case 7:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        String headline = ad.headline;
                        reply.writeNoException();
                        reply.writeString(headline);
                        return handled != 0;
                    case 8:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        String advertiser = ad.advertiser;
                        reply.writeNoException();
                        reply.writeString(advertiser);
                        return handled != 0;
                    case 9:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        Bundle extras = ad.extras;
                        reply.writeNoException();
                        // A leading int marks presence: 1 followed by the Bundle, or 0 alone for
                        // null, so a reader must take the int first. The flags value 1 equals
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                        if(extras != null) {
                            reply.writeInt(handled);
                            extras.writeToParcel(reply, handled);
                        }
                        else {
                            reply.writeInt(0);
                        }

                        return handled != 0;
                    case 10:
                        data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                        ad = (NativeContentAdImpl)this;
                        // Drops every reference the ad holds, including nativeAd and listener.
                        // Later field-based codes still succeed but reply with nulls; for example,
                        // code 7 then writes a null headline.
                        ad.body = null;
                        ad.images = null;
                        ad.callToAction = null;
                        ad.logo = null;
                        ad.headline = null;
                        ad.advertiser = null;
                        ad.attribution = null;
                        ad.extras = null;
                        ad.nativeAd = null;
                        ad.listener = null;
                        reply.writeNoException();
                        return handled != 0;
                    default:
                        // Any other code goes to Binder.onTransact. This override declares no
                        // RemoteException, so one from the superclass is rethrown through
                        // rethrowUnchecked.
                        try {
                            return super.onTransact(code, data, reply, flags);
                        } catch(RemoteException e) {
                            throw rethrowUnchecked(e);
                        }
                }
            }
            else {
                reply.writeString("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
            }

            return handled != 0;
        }

        public NativeContentAdStub() {
            super();
            // Records this object under the descriptor, so queryLocalInterface with that
            // descriptor in this process returns the object itself.
            this.attachInterface(this, "com.google.android.gms.ads.internal.formats.client.INativeContentAd");
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Client side of the contract: it holds the remote binder and sends each getter as a
         * transaction on it, so remote must not be null.
         */
        public static class NativeContentAdProxy implements NativeContentAd {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getAdvertiser() throws RemoteException {
                // Both parcels come from the pool, and the finally block recycles them on every
                // path, including a throwing transact. The result is read out before recycling.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 8 matches the stub's advertiser case. Flags 0 makes the call two-way,
                    // so it blocks until the reply arrives.
                    this.remote.transact(8, data, reply, 0);
                    // Rethrows any exception recorded in the reply header before the string is
                    // read.
                    reply.readException();
                    result = reply.readString();

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String getCallToAction() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 5 asks for the call to action.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String getBody() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 3 asks for the body.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public List getImages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    List result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Code 4 asks for the images; they are unmarshalled with this proxy's class
                    // loader into an ArrayList.
                    result = reply.readArrayList(this.getClass().getClassLoader());

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String getHeadline() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 7 asks for the headline.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    result = reply.readString();

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public AdImage getLogo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    AdImage result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 6 asks for the logo; the stub sends its binder, or null when there is
                    // none.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    result = AdImage.Stub.asInterface(reply.readStrongBinder());

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public zzd getMediaView() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    zzd result;
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Code 2 matches the stub's media view case.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = zzd.zza.zzfd(reply.readStrongBinder());

                    return result;
                } catch(RemoteException e) {
                    throw rethrowUnchecked(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public NativeContentAdProxy(IBinder remote) {
                super();
                this.remote = remote;
            }
        }

    }

}
