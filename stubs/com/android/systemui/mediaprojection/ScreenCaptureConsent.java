/*
 * Stand-in for the system's screen-capture consent, which Robolectric lacks: the result data that
 * the system's consent dialog returns when the user allows the capture. It carries a projection
 * token that MediaProjectionManager.getMediaProjection reads; the token answers the framework's
 * calls with plain defaults and captures nothing.
 */
package com.android.systemui.mediaprojection;

import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;

import java.lang.reflect.Proxy;

public class ScreenCaptureConsent {

    private static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";
    private static final String DESCRIPTOR = "android.media.projection.IMediaProjection";

    /** The data of a RESULT_OK answer to MediaProjectionManager.createScreenCaptureIntent(). */
    public static Intent allow() throws ClassNotFoundException {

        Binder token = new Binder();
        Class<?> projection = Class.forName(DESCRIPTOR);
        Object impl = Proxy.newProxyInstance(projection.getClassLoader(), new Class<?>[] { projection },
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if(method.getName().equals("asBinder")) {
                        return token;
                    }
                    if(type == boolean.class) {
                        return true;
                    }
                    if(type == int.class) {
                        return 0;
                    }
                    return null;
                });
        token.attachInterface((IInterface) impl, DESCRIPTOR);

        Intent data = new Intent();
        data.putExtra(EXTRA_MEDIA_PROJECTION, token);
        return data;
    }
}
