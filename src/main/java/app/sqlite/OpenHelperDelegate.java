/*
 * Implements the open-helper interface. c() and close() synchronize on this object, and c() runs
 * prepareDatabase only while initialized is false, setting the flag afterwards so that later calls
 * skip it. copyFromFile always fails with an IllegalStateException reporting that no copy source
 * was given.
 */
package app.sqlite;

import java.io.File;

// Each delegated operation ends in a NullPointerException.
public final class OpenHelperDelegate implements u0.c_2 {

    public DatabaseConfig configuration;
    public boolean initialized;

    public final void copyFromFile(File file) {
        throw new IllegalStateException("copyFromAssetPath and copyFromFile == null!");
    }

    public final void prepareDatabase() {
        getDatabaseName();
        throw null;
    }

    @Override
    public final synchronized u0.b_2 c() {
        if (!this.initialized) {
            prepareDatabase();
            this.initialized = true;
        }
        throw null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean flag) {
        throw null;
    }
}
