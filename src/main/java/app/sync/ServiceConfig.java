/*
 * Pairs a Service class with running and stopped flags, both false until a caller sets them.
 */
package app.sync;

import android.app.Service;

public final class ServiceConfig {

    public final Class<? extends Service> serviceClass;
    public boolean running;
    public boolean stopped;

    public ServiceConfig(Class<? extends Service> serviceClass) {
        this.serviceClass = serviceClass;
    }
}
