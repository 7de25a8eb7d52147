/*
 * Reads a header at fixed byte positions when constructed, storing offsets, counts, record size
 * and flags in fields inherited from BaseReader. Its factory methods then build name-table,
 * record-array and index-table readers, each given the same byte reader and this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeaderReader extends BaseReader {

	private final ByteBufferReader byteReader;

	public HeaderReader(boolean bigEndian, ByteBufferReader byteBufferedReader) throws IOException {
		this.bigEndian = bigEndian;
		this.byteReader = byteBufferedReader;
		// One four-byte buffer is reused for every field, and its order follows bigEndian, so a
		// false flag reads every value little-endian.
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// Each value is read at an absolute offset from the start of the source, independent of
		// the others.
		this.nameTableOffset = byteBufferedReader.readInt(byteBuffer, 16L);
		this.indexTableOffset = byteBufferedReader.readLong(byteBuffer, 28L);
		this.recordArrayOffset = byteBufferedReader.readLong(byteBuffer, 32L);
		this.recordCount = byteBufferedReader.readInt(byteBuffer, 42L);
		this.nameCount = byteBufferedReader.readInt(byteBuffer, 44L);
		this.indexCount = byteBufferedReader.readInt(byteBuffer, 46L);
		this.recordSize = byteBufferedReader.readInt(byteBuffer, 48L);
		this.flags = byteBufferedReader.readInt(byteBuffer, 50L);
	}

	@Override
	public NameTable readNameTable(long nameBlockOffset) throws IOException {
		// Every call builds a new reader rather than caching one.
		return new NameTableImpl(byteReader, this, nameBlockOffset);
	}

	@Override
	public BlockReader readRecordArray(long recordOffset, int numberOfRecords) throws IOException {
		return new RecordArrayImpl(byteReader, this, recordOffset, numberOfRecords);
	}

	@Override
	public EntryReader readIndexTable(int entryOffset) throws IOException {
		return new IndexTableImpl(byteReader, this, entryOffset);
	}

}
