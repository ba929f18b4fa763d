/*
 * Reacts to events by asking ConfigController.shouldHandle about the event's params and, when it
 * agrees, queuing a DeferredTask on the controller's executor instead of running work inline.
 */
package app.core;

import java.util.Map;

import app.runtime.DeferredTask;

public final class ConfigListener implements EventHandler {
    public final ConfigController config;

    public ConfigListener(ConfigController config) {
        this.config = config;
    }

    @Override
    public final void onEvent(Object event, Map params) {
        if (!ConfigController.shouldHandle(this.config, params)) {
            return;
        }
        this.config.executor.execute(new DeferredTask(1, this));
    }
}
