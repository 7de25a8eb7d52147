/*
 * Compresses with a hash table that maps the next three bytes to their last position, emitting a
 * control word for every 31 items. At level 1 a match reference carries only the hash, not an
 * offset. The decompressor rebuilds the same table from bytes it has already written, so both
 * sides must hash exactly the same positions. compress switches to a stored copy when the output
 * isn't shrinking enough. The last bytes are always literals, so reads ahead never pass the end of
 * the input.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

/**
 * QuickLZ 数据格式（压缩级别 1；解压支持级别 1 和 3）。
 * <p>
 * 头部：第 0 字节为标志（bit0 已压缩，bit1 长头部 9 字节 / 短头部 3 字节，bit2-3 级别，bit6 恒为 1），
 * 之后是压缩后长度和原始长度（长头部各 4 字节、短头部各 1 字节，小端）。数据以 32 位控制字分组，
 * 控制字从低位起每一位说明后面一项是字面字节（0）还是回溯匹配（1），最高位为哨兵。
 */
public final class QuickLZ {

    /**
     * 4096 buckets, because hashes are masked to 12 bits, which also fills the 12-bit hash field
     * of a level 1 match reference.
     */
    private static final int HASH_VALUES = 4096;
    /**
     * A match must start more than 2 bytes back, except for the one-byte run case in compress.
     */
    private static final int MIN_OFFSET = 2;
    /**
     * Together with UNCOMPRESSED_END this keeps the final bytes as literals, so the 3- and 4-byte
     * reads past a position stay inside the array.
     */
    private static final int UNCONDITIONAL_MATCHLEN = 6;
    private static final int UNCOMPRESSED_END = 4;
    private static final int CWORD_LEN = 4;
    /**
     * compress always writes the 9-byte header.
     */
    private static final int DEFAULT_HEADERLEN = 9;

    private QuickLZ() {
    }

    private static int headerLen(byte[] source) {
        // Bit 1 of the flag byte selects the 9-byte header, which compress and stored always set.
        return ((source[0] & 2) == 2) ? 9 : 3;
    }

    public static long sizeDecompressed(byte[] source) {
        // Long header: the original size is in bytes 5 to 8; short header: it is in byte 2. The
        // value is unsigned and read little-endian.
        return headerLen(source) == 9 ? read(source, 5, 4) : read(source, 2, 1);
    }

    private static long read(byte[] a, int i, int numBytes) {
        long value = 0;
        for (int j = 0; j < numBytes; j++) {
            // Masking with 0xff stops sign extension: byte 0xF0 adds 240, not -16.
            value |= (((long) a[i + j]) & 0xffL) << (j * 8);
        }
        return value;
    }

    private static void write(byte[] a, int i, long value, int numBytes) {
        for (int j = 0; j < numBytes; j++) {
            // Low byte first, so 0x0102 is written as 02 01.
            a[i + j] = (byte) (value >>> (j * 8));
        }
    }

    private static void writeHeader(byte[] dst, int level, boolean compressed, int sizeCompressed, int sizeDecompressed) {
        // Level 1 compressed gives 2|1|4|64 = 71; the stored form gives 70.
        dst[0] = (byte) (2 | (compressed ? 1 : 0) | (level << 2) | (1 << 6));
        write(dst, 1, sizeCompressed, 4);
        write(dst, 5, sizeDecompressed, 4);
    }

    /**
     * 压缩；本实现只支持级别 1
     */
    public static byte[] compress(byte[] source, int level) {
        if (level != 1) {
            throw new IllegalArgumentException("QuickLZ: only level 1 compression is supported");
        }
        // Empty input gives an empty array with no header at all.
        if (source.length == 0) {
            return new byte[0];
        }
        int src = 0;
        // Output starts after the header and a 4-byte slot reserved for the first control word.
        int dst = DEFAULT_HEADERLEN + CWORD_LEN;
        // Bit 31 is a sentinel. Each item shifts it right once, so after 31 items it reaches bit
        // 0, which means the word is full.
        long cwordVal = 0x80000000L;
        int cwordPtr = DEFAULT_HEADERLEN;
        // Room for the input plus 400 bytes of header and control words; the result is trimmed to
        // dst at the end.
        byte[] destination = new byte[source.length + 400];
        // hashtable holds the last position for each bucket, cachetable the three bytes seen
        // there, and hashCounter whether a literal has filled the bucket.
        int[] hashtable = new int[HASH_VALUES];
        int[] cachetable = new int[HASH_VALUES];
        byte[] hashCounter = new byte[HASH_VALUES];
        int fetch = 0;
        // The last position where a match may start. A 20-byte input gives 20 - 6 - 4 - 1 = 9, so
        // bytes 10 to 19 are always literals.
        int lastMatchStart = source.length - UNCONDITIONAL_MATCHLEN - UNCOMPRESSED_END - 1;
        int lits = 0;

        // Inputs shorter than 11 bytes skip the match loop, so this read never passes the end.
        if (src <= lastMatchStart) {
            fetch = (int) read(source, src, 3);
        }
        while (src <= lastMatchStart) {
            if ((cwordVal & 1) == 1) {
                // Checked only when a control word is full. Past three quarters of the input, if
                // the output exceeds about 31/32 of the bytes consumed, everything is stored. At
                // src = 3200 the limit is 3200 - 100 = 3100.
                if (src > 3 * (source.length >> 2) && dst > src - (src >> 5)) {
                    return stored(source, level);
                }
                // Writes the full word to the slot reserved for it, items in bits 0 to 30 with the
                // first item lowest, then reserves a new slot.
                write(destination, cwordPtr, (cwordVal >>> 1) | 0x80000000L, 4);
                cwordPtr = dst;
                dst += CWORD_LEN;
                cwordVal = 0x80000000L;
            }
            // fetch holds the next three bytes little-endian in its low 24 bits; the decompressor
            // uses this same hash.
            int hash = ((fetch >>> 12) ^ fetch) & (HASH_VALUES - 1);
            int o = hashtable[hash];
            // cache is 0 only when the bucket last saw these same three bytes, so a hash collision
            // never becomes a match.
            int cache = cachetable[hash] ^ fetch;
            cachetable[hash] = fetch;
            hashtable[hash] = src;

            // A match needs equal bytes, a bucket already filled by a literal, and an offset
            // greater than 2. hashCounter matters because a fresh bucket's zeroed cachetable would
            // otherwise match three zero bytes. The second case allows offset 1 inside a run of
            // six equal bytes around src.
            if (cache == 0 && hashCounter[hash] != 0 && (src - o > MIN_OFFSET
                    || (src == o + 1 && lits >= 3 && src > 3 && source[src] == source[src - 3]
                    && source[src] == source[src - 2] && source[src] == source[src - 1]
                    && source[src] == source[src + 1] && source[src] == source[src + 2]))) {
                // Shifts in a 1 at the top for a match item.
                cwordVal = (cwordVal >>> 1) | 0x80000000L;
                // The fourth byte differs, so this is a 3-byte match written in two bytes: length
                // field 1 (3 - 2) and the hash in bits 4 to 15.
                if (source[o + 3] != source[src + 3]) {
                    int f = (3 - 2) | (hash << 4);
                    destination[dst] = (byte) f;
                    destination[dst + 1] = (byte) (f >>> 8);
                    src += 3;
                    dst += 2;
                } else {
                    int oldSrc = src;
                    // Caps a match at 255 bytes and stops it UNCOMPRESSED_END bytes before the
                    // end.
                    int remaining = Math.min(source.length - UNCOMPRESSED_END - src, 255);
                    // The first four bytes are known to be equal: three by cache and the fourth
                    // just checked.
                    src += 4;
                    if (source[o + src - oldSrc] == source[src]) {
                        src++;
                        if (source[o + src - oldSrc] == source[src]) {
                            src++;
                            while (source[o + (src - oldSrc)] == source[src] && (src - oldSrc) < remaining) {
                                src++;
                            }
                        }
                    }
                    int matchLen = src - oldSrc;
                    hash <<= 4;
                    // Lengths 4 to 17 fit the 4-bit field as length - 2 (2 to 15, never 0). Longer
                    // matches leave 0 there and put the length in a third byte; 20 is written as
                    // the hash bytes followed by 20.
                    if (matchLen < 18) {
                        int f = hash | (matchLen - 2);
                        destination[dst] = (byte) f;
                        destination[dst + 1] = (byte) (f >>> 8);
                        dst += 2;
                    } else {
                        write(destination, dst, hash | ((long) matchLen << 16), 3);
                        dst += 3;
                    }
                }
                // Positions inside the match are never hashed; the decompressor skips them the
                // same way.
                lits = 0;
                fetch = (int) read(source, src, 3);
            } else {
                lits++;
                // Only literals mark a bucket as filled.
                hashCounter[hash] = 1;
                destination[dst] = source[src];
                // Shifts in a 0 for a literal item.
                cwordVal = cwordVal >>> 1;
                src++;
                dst++;
                // Slides the 3-byte window: drops the lowest byte and brings in source[src + 2].
                fetch = ((fetch >>> 8) & 0xffff) | ((source[src + 2] & 0xff) << 16);
            }
        }
        // Bytes after lastMatchStart are copied as literals, still grouped under control words.
        while (src <= source.length - 1) {
            if ((cwordVal & 1) == 1) {
                write(destination, cwordPtr, (cwordVal >>> 1) | 0x80000000L, 4);
                cwordPtr = dst;
                dst += CWORD_LEN;
                cwordVal = 0x80000000L;
            }
            destination[dst] = source[src];
            src++;
            dst++;
            cwordVal = cwordVal >>> 1;
        }
        // Shifts the sentinel down to bit 0, so the last partial word keeps its items in the low
        // bits after the final write.
        while ((cwordVal & 1) != 1) {
            cwordVal = cwordVal >>> 1;
        }
        write(destination, cwordPtr, (cwordVal >>> 1) | 0x80000000L, CWORD_LEN);
        // The compressed size written to the header counts the header too.
        writeHeader(destination, level, true, dst, source.length);
        byte[] result = new byte[dst];
        System.arraycopy(destination, 0, result, 0, dst);
        return result;
    }

    /**
     * Flag bit 0 is clear, and the raw bytes follow the 9-byte header.
     */
    private static byte[] stored(byte[] source, int level) {
        byte[] result = new byte[source.length + DEFAULT_HEADERLEN];
        writeHeader(result, level, false, source.length + DEFAULT_HEADERLEN, source.length);
        System.arraycopy(source, 0, result, DEFAULT_HEADERLEN, source.length);
        return result;
    }

    /**
     * Reverses compress. The output buffer is sized from the header, then items are read under
     * control words until the tail, which holds only literals.
     */
    public static byte[] decompress(byte[] source) {
        int size = (int) sizeDecompressed(source);
        int src = headerLen(source);
        int dst = 0;
        // A value of 1 means the current control word is used up, which forces a read on the first
        // pass.
        long cwordVal = 1;
        byte[] destination = new byte[size];
        int[] hashtable = new int[HASH_VALUES];
        // The same limit compress used, computed from the original size.
        int lastMatchStart = size - UNCONDITIONAL_MATCHLEN - UNCOMPRESSED_END - 1;
        int lastHashed = -1;
        int fetch = 0;
        // Bits 2 and 3 of the flag byte.
        int level = (source[0] >>> 2) & 0x3;

        if (level != 1 && level != 3) {
            throw new IllegalArgumentException("QuickLZ: only levels 1 and 3 can be decompressed");
        }
        if ((source[0] & 1) != 1) {
            // Stored form: the bytes after the header are the data itself.
            System.arraycopy(source, headerLen(source), destination, 0, size);
            return destination;
        }
        for (; ; ) {
            if (cwordVal == 1) {
                cwordVal = read(source, src, 4);
                src += 4;
                if (dst <= lastMatchStart) {
                    // Level 1 items are at most 3 bytes and level 3 items at most 4, so fetch
                    // covers the next item.
                    fetch = (int) read(source, src, level == 1 ? 3 : 4);
                }
            }
            if ((cwordVal & 1) == 1) {
                int matchLen;
                int offset2;
                cwordVal = cwordVal >>> 1;
                if (level == 1) {
                    // Level 1: bits 4 to 15 are the hash, looked up in this side's own table to
                    // find the match source. The low nibble is length - 2, or 0 when the length is
                    // in the third byte.
                    int hash = (fetch >>> 4) & 0xfff;
                    offset2 = hashtable[hash];
                    if ((fetch & 0xf) != 0) {
                        matchLen = (fetch & 0xf) + 2;
                        src += 2;
                    } else {
                        matchLen = source[src + 2] & 0xff;
                        src += 3;
                    }
                } else {
                    int offset;
                    // Level 3: the low bits select the form. 00 is one byte, offset in bits 2 to
                    // 7, length 3; byte 0x0C copies 3 bytes from 3 back. 01 is two bytes with a
                    // 14-bit offset and length 3. 10 is two bytes with a 10-bit offset and length
                    // 3 to 18. The remaining forms use 3 or 4 bytes.
                    if ((fetch & 3) == 0) {
                        offset = (fetch & 0xff) >>> 2;
                        matchLen = 3;
                        src++;
                    } else if ((fetch & 2) == 0) {
                        offset = (fetch & 0xffff) >>> 2;
                        matchLen = 3;
                        src += 2;
                    } else if ((fetch & 1) == 0) {
                        offset = (fetch & 0xffff) >>> 6;
                        matchLen = ((fetch >>> 2) & 15) + 3;
                        src += 2;
                    } else if ((fetch & 127) != 3) {
                        offset = (fetch >>> 7) & 0x1ffff;
                        matchLen = ((fetch >>> 2) & 0x1f) + 2;
                        src += 3;
                    } else {
                        offset = fetch >>> 15;
                        matchLen = ((fetch >>> 7) & 255) + 3;
                        src += 4;
                    }
                    offset2 = dst - offset;
                }
                // The copy goes byte by byte, so an overlapping match repeats data: offset 1 with
                // length 5 writes one byte five times.
                for (int i = 0; i < matchLen; i++) {
                    destination[dst + i] = destination[offset2 + i];
                }
                dst += matchLen;
                if (level == 1) {
                    // Brings the hash table up to the start of the match, hashing each position
                    // from bytes already written, as compress did.
                    fetch = (int) read(destination, lastHashed + 1, 3);
                    while (lastHashed < dst - matchLen) {
                        lastHashed++;
                        int hash = ((fetch >>> 12) ^ fetch) & (HASH_VALUES - 1);
                        hashtable[hash] = lastHashed;
                        fetch = ((fetch >>> 8) & 0xffff) | ((destination[lastHashed + 3] & 0xff) << 16);
                    }
                    fetch = (int) read(source, src, 3);
                } else {
                    fetch = (int) read(source, src, 4);
                }
                // Positions inside the match are skipped, matching compress.
                lastHashed = dst - 1;
            } else if (dst <= lastMatchStart) {
                destination[dst] = source[src];
                dst++;
                src++;
                cwordVal = cwordVal >>> 1;
                if (level == 1) {
                    // Hashes every position up to three bytes behind dst, the last one whose three
                    // bytes are all written.
                    while (lastHashed < dst - 3) {
                        lastHashed++;
                        int fetch2 = (int) read(destination, lastHashed, 3);
                        int hash = ((fetch2 >>> 12) ^ fetch2) & (HASH_VALUES - 1);
                        hashtable[hash] = lastHashed;
                    }
                    // Slides the window just as compress did after a literal.
                    fetch = ((fetch >> 8) & 0xffff) | ((source[src + 2] & 0xff) << 16);
                } else {
                    fetch = ((fetch >> 8) & 0xffff) | ((source[src + 2] & 0xff) << 16)
                            | ((source[src + 3] & 0xff) << 24);
                }
            } else {
                // Past lastMatchStart only literals remain. Control words are skipped, not read,
                // since every remaining item bit is 0.
                while (dst <= size - 1) {
                    if (cwordVal == 1) {
                        src += CWORD_LEN;
                        // Restarts the count so the next word is skipped after 31 more bytes.
                        cwordVal = 0x80000000L;
                    }
                    destination[dst] = source[src];
                    dst++;
                    src++;
                    cwordVal = cwordVal >>> 1;
                }
                return destination;
            }
        }
    }
}
