/*
 * Holds a SQL string and its bound arguments in typed slot arrays, and recycles instances through
 * a static pool keyed by slot capacity. obtain reuses the smallest pooled instance whose capacity
 * covers the requested argument count, and otherwise allocates a new one. Arguments are stored
 * with bindLong, bindNull and bindString, then replayed onto a program object in index order by
 * a(). release puts the instance back in the pool and trims the pool. close does nothing, so only
 * release returns an instance for reuse.
 */
package app.sqlite;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledSqliteProgram implements u0.d_2, Closeable {
    /**
     * Keyed by capacity, so ceilingEntry finds the best fit. The map holds at most one instance
     * per capacity, because put replaces an existing entry of the same size.
     */
    public static final TreeMap<Integer, PooledSqliteProgram> POOL = new TreeMap<>();
    public final int capacity;
    public final int[] bindTypes;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;
    public volatile String sql;

    public int argCount;

    public static PooledSqliteProgram obtain(String str, int i) {
        synchronized (POOL) {
            // For example, with pooled capacities 2, 5 and 9, a request for 4 arguments takes the
            // 5 entry and removes it from the pool. A request for 10 finds nothing and allocates a
            // new instance.
            Map.Entry<Integer, PooledSqliteProgram> ceilingEntry = POOL.ceilingEntry(Integer.valueOf(i));
            if (ceilingEntry != null) {
                POOL.remove(ceilingEntry.getKey());
                PooledSqliteProgram value = ceilingEntry.getValue();
                // Slots from earlier use are not reset here, so every index from 1 to argCount
                // needs a fresh bind before a() replays it.
                value.sql = str;
                value.argCount = i;
                return value;
            }
        }
        PooledSqliteProgram pooledSqliteProgram = new PooledSqliteProgram(i);
        pooledSqliteProgram.sql = str;
        pooledSqliteProgram.argCount = i;
        return pooledSqliteProgram;
    }

    public final void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            // Once the pool holds more than 15 entries, drop the largest ones until 10 are left.
            if (POOL.size() > 15) {
                // For example, 16 entries after put gives size 6, so the loop removes the six
                // largest capacities through the descending iterator and leaves the 10 smallest.
                int size = POOL.size() - 10;
                Iterator<Integer> descendingIterator = POOL.descendingKeySet().iterator();
                int i = size;
                while (true) {
                    int i2 = i - 1;
                    if (i <= 0) {
                        break;
                    }
                    descendingIterator.next();
                    descendingIterator.remove();
                    i = i2;
                }
            }
        }
    }

    public PooledSqliteProgram(int i) {
        this.capacity = i;
        // Each array gets capacity + 1 slots because bind indexes start at 1, as in SQLite. Slot 0
        // is never read by a().
        this.bindTypes = new int[(i + 1)];
        this.longValues = new long[(i + 1)];
        this.doubleValues = new double[(i + 1)];
        this.stringValues = new String[(i + 1)];
        this.blobValues = new byte[(i + 1)][];
    }

    @Override
    public final void a(v0.d_2 program) {
        // Bind type codes: 1 null, 2 long, 3 double, 4 string, 5 blob.
        for (int i = 1; i <= this.argCount; i++) {
            switch (this.bindTypes[i]) {
                case 1:
                    program.e(i);
                    break;
                case 2:
                    program.d(i, this.longValues[i]);
                    break;
                case 3:
                    program.b(i, this.doubleValues[i]);
                    break;
                case 4:
                    program.f(this.stringValues[i], i);
                    break;
                case 5:
                    program.a(i, this.blobValues[i]);
                    break;
            }
        }
    }

    @Override
    public final String b() {
        return this.sql;
    }

    @Override
    public final void close() {
    }

    /**
     * index must be at most capacity; a larger value throws ArrayIndexOutOfBoundsException. The
     * same range applies to bindNull and bindString.
     */
    public final void bindLong(int index, long value) {
        this.bindTypes[index] = 2;
        this.longValues[index] = value;
    }

    public final void bindNull(int index) {
        this.bindTypes[index] = 1;
    }

    public final void bindString(String value, int index) {
        this.bindTypes[index] = 4;
        this.stringValues[index] = value;
    }
}
