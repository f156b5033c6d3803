/*
 * Two transactions are sent to the request service's binder with one no-fill request. Code 1 must
 * answer in the reply parcel. Code 2 must answer through a forwarder binder to a listener, which
 * the test waits on. Each reply is read back in the order the service writes it.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import ad.webview.AdRequestProcessor;
import ads.request.AdResponseForwarder;
import ads.request.AdResponseListener;

/** An ad request over the request service's binder: answered in the reply (code 1) and to a listener (code 2), here with no fill. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestServiceTest {
    /**
     * This token is written at the head of each transaction's data.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.request.IAdRequestService";

    @Test
    public void requestIsAnsweredInTheReplyAndToTheListener() throws Exception {
        AdRequestProcessor service = new AdRequestProcessor(RuntimeEnvironment.getApplication());
        AdRequestInfoParcel request = new AdRequestInfoParcel(1, null, new AdRequestParcel(1), null, "unit-1", null, null, null, null, null,
                new VersionInfoParcel("19.0.1", 1), null, 0, null, null, false, null, 0, 0, 0f, null, 0L, null, null, null, null, null, 0L,
                null, null, 0f, false, 0, 0, false, false, null, null, false, 0, null, null);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // The int 1 in front of the parcelable marks it as present, in the usual AIDL layout for a
        // non-null parcelable.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        // The reply is read in order: first the exception header, then the presence marker 1, then
        // the response parcel.
        service.transact(1, data, reply, 0);
        reply.readException();
        assertEquals(1, reply.readInt());
        assertEquals(3, AdResponseParcel.CREATOR.createFromParcel(reply).k);

        // The queue's capacity is 1 because one answer is expected. The listener adds the answer
        // it hears to the queue.
        BlockingQueue<AdResponseParcel> heard = new ArrayBlockingQueue<>(1);
        AdResponseListener listener = heard::add;
        data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(1);
        request.writeToParcel(data, 0);
        // The forwarder wraps the listener as a binder, so the service can call back across the
        // binder interface.
        data.writeStrongBinder(new AdResponseForwarder(listener));
        // Code 2 answers asynchronously. poll waits up to 10 seconds and returns null on timeout,
        // which would fail assertNotNull.
        service.transact(2, data, Parcel.obtain(), 0);
        AdResponseParcel response = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(listener);
        assertNotNull(response);
        assertEquals(3, response.k);
    }
}
