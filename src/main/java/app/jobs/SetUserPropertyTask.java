/*
 * Measurement job that sets one user property through the client's service, wrapping the value and
 * always marking it persistent.
 */
package app.jobs;

import checks.Checks;
import wrappers.ValueWrapper;

public final class SetUserPropertyTask extends MeasurementTask {

    public final boolean persistent;
    public final MeasurementClient owner3;
    public final String name;
    public final String origin;
    public final Object value;

    public SetUserPropertyTask(MeasurementClient client, String name, String origin, Object value) {
        super(client, true);
        this.owner3 = client;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.persistent = true;
    }

    @Override
    public final void execute() {
        RouteCategory routeCategory = this.owner3.service;
        Checks.checkNotNull(routeCategory);
        // The timestamp is the construction-time wall clock from MeasurementTask, so delay in the
        // queue does not shift it.
        routeCategory.setUserProperty(this.name, this.origin, new ValueWrapper<>(this.value), this.persistent, this.creationTimeMillis);
    }
}
