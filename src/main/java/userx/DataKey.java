/*
 * Pairs an index array and a timestamp with a LayoutKey, but identity rests on the key alone:
 * equals and hashCode ignore indexes and timestamp. Two DataKeys with equal keys but different
 * timestamps therefore collapse to one entry in a hash set or map.
 */
package userx;

public class DataKey {
    private int[] indexes;
    private long timestamp;
    private LayoutKey key;

    public DataKey() {
    }

    public DataKey(int[] indexes, long timestamp, LayoutKey key) {
        this.indexes = indexes;
        this.timestamp = timestamp;
        this.key = key;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public LayoutKey getKey() {
        return this.key;
    }

    public int[] getIndexes() {
        return this.indexes;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        // The exact class check means an instance of a subclass never equals a DataKey.
        if (obj == null || DataKey.class != obj.getClass()) {
            return false;
        }
        DataKey dataKey = (DataKey) obj;
        // Two null keys count as equal, which matches the hash of 0 below.
        if (this.key != null) {
            z = this.key.equals(dataKey.key);
        } else if (dataKey.key == null) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return this.key != null ? this.key.hashCode() : 0;
    }
}
