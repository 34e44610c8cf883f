/*
 * Copies every entry of the input apk to the output apk in order and under the same name,
 * rewriting only resources.arsc and binary XML entries in place. Each rewrite walks the
 * little-endian chunk structure and passes every resource id it reaches through swap, which
 * exchanges type bytes 0x01 and 0x04 for package 0x7f only. In the table, the names of the two
 * types and their chunk ids are also exchanged. Data lengths never change, so chunk offsets and
 * sizes stay valid.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;
import java.util.zip.*;

/**
 * Build step: exchanges the resource types 0x01 and 0x04 of package 0x7f in a compiled resource
 * apk. Debian's aapt needs attr as the first type, while the committed R.java has anim at 0x01
 * and attr at 0x04; aapt is run with the two exchanged and this puts them back.
 * Usage: java SwapTypes.java in.apk out.apk
 */
public class SwapTypes {
    /**
     * Only the type byte changes, so 0x7f010005 becomes 0x7f040005 and back again; ids of other
     * packages such as 0x01xxxxxx pass through unchanged.
     */
    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >>> 16) & 0xff;
        if (t == 0x01) return (id & 0xff00ffff) | 0x040000;
        if (t == 0x04) return (id & 0xff00ffff) | 0x010000;
        return id;
    }

    static void value(ByteBuffer b, int at) { // Res_value: size(2) res0(1) type(1) data(4)
        int type = b.get(at + 3) & 0xff;
        // Data types 1, 2, 7 and 8 are the reference and attribute kinds, whose data is a resource
        // id; other kinds hold plain data and are left alone.
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void arsc(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff;
        // Walks top-level chunks after the table header, stepping by each chunk's own size; 0x0200
        // marks a package chunk, whose id is at offset 8.
        int pos = headerSize;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) pkg(b, pos);
            pos += size;
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int hs = b.getShort(start + 2) & 0xffff;
        // The package header is chunk header (8), id (4) and a 128-char UTF-16 name (256),
        // followed by the offset of the type string pool.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // exchange the names of types 1 and 4: the offsets of strings 0 and 3 of the type pool
        int poolHs = b.getShort(typeStrings + 2) & 0xffff;
        // String offsets follow the pool header at 4 bytes each, so string 3 sits 12 bytes after
        // string 0; swapping the offsets swaps the names.
        int o0 = typeStrings + poolHs, o3 = o0 + 12;
        int a = b.getInt(o0);
        b.putInt(o0, b.getInt(o3));
        b.putInt(o3, a);
        int end = start + b.getInt(start + 4);
        int pos = start + hs;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, chs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            // Type-spec (0x0202) and type (0x0201) chunks both keep their one-byte type id at
            // offset 8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == 1) b.put(pos + 8, (byte) 4);
                else if (id == 4) b.put(pos + 8, (byte) 1);
            }
            if (type == 0x0201) {
                // Entry count is at offset 12 and the start of entry data at offset 16; the offset
                // table follows the chunk header.
                int count = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + chs + 4 * i);
                    // An offset of -1 means this config has no entry at that index.
                    if (off == -1) continue;
                    int e = entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 1 marks a map entry: parent id at +8, count at +12, then 12-byte items
                    // of name id plus an 8-byte Res_value.
                    if ((flags & 1) != 0) {
                        b.putInt(e + 8, swap(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        int m = e + esize;
                        for (int k = 0; k < n; k++, m += 12) {
                            b.putInt(m, swap(b.getInt(m)));
                            value(b, m + 4);
                        }
                    } else {
                        // A simple entry's Res_value follows its header directly.
                        value(b, e + esize);
                    }
                }
            }
            pos += size;
        }
    }

    static void xml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map chunk (0x0180) is an array of attribute ids, one per 4 bytes.
                for (int p = pos + hs; p < pos + size; p += 4) b.putInt(p, swap(b.getInt(p)));
            } else if (type == 0x0102) {
                int ext = pos + hs;
                // In a start-element chunk (0x0102), attribute start, size and count sit at +8,
                // +10 and +12 of the extension; each attribute's Res_value starts at byte 12.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) value(b, ext + attrStart + i * attrSize + 12);
            }
            pos += size;
        }
    }

    public static void main(String[] args) throws IOException {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                String n = e.getName();
                // Compiled XML starts with chunk type 0x0003 in little-endian order; plain-text
                // XML entries are copied untouched.
                if (n.equals("resources.arsc") || (n.endsWith(".xml") && data.length > 8
                        && data[0] == 3 && data[1] == 0)) {
                    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    if (n.equals("resources.arsc")) arsc(b); else xml(b);
                }
                ZipEntry o = new ZipEntry(n);
                o.setMethod(e.getMethod());
                // ZipOutputStream requires size, compressed size and CRC before a STORED entry is
                // written.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
