/*
 * Reads one entry of a vector of tables from a binary buffer held by the data source, following
 * int offsets stored relative to their own position. getTable places a per-thread reusable cursor
 * on the entry at tableOffset, which getCodepoint and toString then read, so each getTable call
 * repositions cursors returned earlier on that thread.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CmapTable {
    public static final ThreadLocal tableCache = new ThreadLocal();
    public final TokenRequester dataSource;
    public final int tableOffset;
    public volatile int cachedVersion = 0;
    /** Bit 4 marks an emoji the system draws itself, which gets no span. */
    public volatile int flags = 0;

    public CmapTable(TokenRequester dataSource, int tableOffset) {
        this.dataSource = dataSource;
        this.tableOffset = tableOffset;
    }

    public final int getCodepoint(int index) {
        TaggedIterator cached = this.getTable();
        int lookupTableOffset = cached.readShort(16);
        // Zero means the field is absent; otherwise its int links to an int vector whose element
        // index follows the 4-byte count, at field + link + 4 + 4*index, e.g. field 40 holding 20
        // and index 3 reads position 76.
        return lookupTableOffset != 0 ? ((ByteBuffer)cached.source).getInt(lookupTableOffset+cached.index + 4 + index * 4 + ((ByteBuffer)cached.source).getInt(lookupTableOffset+cached.index)) : 0;
    }

    public final PlaceholderFragment getTable() {
        PlaceholderFragment table = (PlaceholderFragment)tableCache.get();
        if(table == null) {
            table = new PlaceholderFragment();
            tableCache.set(table);
        }
        PlaceholderFragment root = (PlaceholderFragment) this.dataSource.payload;
        // Field offset 6 of the root locates the table vector; if it is 0 the cursor is returned
        // as last set on this thread.
        int cmapTableOffset = root.readShort(6);
        if(cmapTableOffset != 0) {
            // resolve the entry of the table vector at this.tableOffset
            int vectorField = cmapTableOffset + root.index;
            // Trace: field at 40 holding 20 gives vectorStart 64, past the count; tableOffset 2
            // gives elementField 72, and 16 stored there puts the entry at 88.
            int vectorStart = ((ByteBuffer) root.source).getInt(vectorField) + vectorField + 4;
            int elementField = this.tableOffset * 4 + vectorStart;
            int tablePosition = ((ByteBuffer) root.source).getInt(elementField) + elementField;
            ByteBuffer source = (ByteBuffer) root.source;
            table.source = source;
            if (source != null) {
                table.index = tablePosition;
                int vtableStart = table.minSdk = tablePosition - source.getInt(tablePosition);
                table.expectedModCount = ((ByteBuffer) table.source).getShort(vtableStart);
                return table;
            }
            table.index = 0;
            table.minSdk = 0;
            table.expectedModCount = 0;
        }
        return table;
    }

    @Override
    public String toString() {
        PlaceholderFragment cached = this.getTable();
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        int formatTableOffset = cached.readShort(4);
        builder.append(Integer.toHexString(formatTableOffset != 0?((ByteBuffer)cached.source).getInt(formatTableOffset+cached.index):0));
        builder.append(", codepoints:");
        cached = this.getTable();
        formatTableOffset = cached.readShort(16);
        // The vector's leading int is its element count, bounding the getCodepoint loop; an absent
        // field gives no codepoints.
        int len = formatTableOffset != 0?((ByteBuffer)cached.source).getInt(formatTableOffset+cached.index + ((ByteBuffer)cached.source).getInt(formatTableOffset+cached.index)):0;
        for(int i = 0; i < len; i++) {
            builder.append(Integer.toHexString(this.getCodepoint(i)));
            builder.append(" ");
        }
        return builder.toString();
    }
}
