/*
 * Parses a binary header's fixed fields from a ByteBufferReader in a caller-chosen byte order,
 * then opens segment, block and entry readers. Each reader gets the same source and this header
 * object. Because of that, the constructor must finish parsing before any open call can give the
 * readers valid counts, sizes and offsets.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeaderReader2 extends BaseReader {

    private final ByteBufferReader source;

    public HeaderReader2(boolean bigEndian, ByteBufferReader source) throws IOException {
        this.bigEndian = bigEndian;
        this.source = source;

        // One 8-byte scratch buffer, big enough for a long, serves every read, and its byte order
        // decides how each int and long is decoded.
        final ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Header fields are read at fixed byte offsets
        segmentCount = source.readInt(buffer, 16L);
        blockOffset = source.readLong(buffer, 32L);
        entryOffset = source.readLong(buffer, 40L);
        blockSize = source.readInt(buffer, 54L);
        entrySize = source.readInt(buffer, 56L);
        segmentSize = source.readInt(buffer, 58L);
        entryCount = source.readInt(buffer, 60L);
        blockCount = source.readInt(buffer, 62L);
    }

    @Override
    public NameTable openSegment(long offset) throws IOException {
        return new SegmentReaderImpl(source, this, offset);
    }

    @Override
    public BlockReader openBlock(long offset, int entryIndex) throws IOException {
        return new BlockReaderImpl(source, this, offset, entryIndex);
    }

    @Override
    public EntryReader openEntry(int entryIndex) throws IOException {
        return new EntryReaderImpl(source, this, entryIndex);
    }
}
