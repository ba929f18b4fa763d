/*
 * Queued measurement job that logs one event through the client's service when run, always with
 * persistence and service delivery on. Its timestamp is always null here, so the event time falls
 * back to the wall-clock time captured when the task was built, not when it runs.
 */
package app.jobs;

import android.os.Bundle;

import checks.Checks;

public final class LogEventTask extends MeasurementTask {

    public final String eventName;
    public final String origin;
    public final boolean persistEvent;
    public final Bundle params;
    public final MeasurementClient owner2;
    public final Long timestamp;
    public final boolean sendToService;

    public LogEventTask(MeasurementClient client, String eventName, String origin, Bundle params) {
        super(client, true);
        this.owner2 = client;
        this.timestamp = null;
        this.eventName = eventName;
        this.origin = origin;
        this.params = params;
        this.persistEvent = true;
        this.sendToService = true;
    }

    @Override
    public final void execute() {
        Long l = this.timestamp;
        long time = l == null ? this.creationTimeMillis : l.longValue();
        RouteCategory routeCategory = this.owner2.service;
        Checks.checkNotNull(routeCategory);
        routeCategory.logEvent(this.eventName, this.origin, this.params, this.persistEvent, this.sendToService, time);
    }
}
