"""Swaps two resource type ids in a package built by Debian's aapt (v1).

aapt v1 always gives the attr type the id 0x01, but com/welsalia/frame/R.java (kept as it is) was
built with anim at 0x01 and attr at 0x04. res/values/public.xml therefore gives attrs 0x7f01xxxx and
anims 0x7f04xxxx, and this script swaps the two type ids everywhere: the resource table, every
compiled XML file in the package, and the generated R.java files.

usage: swap-types.py <resources.ap_> <generated R dir>
"""
import os, struct, sys, zipfile

A, B = 0x01, 0x04
PKG = 0x7f


def swap_id(v):
    if (v >> 24) == PKG:
        t = (v >> 16) & 0xff
        if t == A:
            return (v & 0xff00ffff) | (B << 16)
        if t == B:
            return (v & 0xff00ffff) | (A << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def fix_value(buf, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    data_type = buf[off + 3]
    if data_type in REF_TYPES:
        (v,) = struct.unpack_from('<I', buf, off + 4)
        struct.pack_into('<I', buf, off + 4, swap_id(v))


def fix_u32(buf, off):
    (v,) = struct.unpack_from('<I', buf, off)
    struct.pack_into('<I', buf, off, swap_id(v))


def swap_type_names(buf, pool_off):
    """Swaps the type names at indexes A-1 and B-1 of a type string pool (same lengths)."""
    header_size, = struct.unpack_from('<H', buf, pool_off + 2)
    count, _, flags, strings_start = struct.unpack_from('<IIII', buf, pool_off + 8)
    offs = struct.unpack_from('<%dI' % count, buf, pool_off + header_size)
    base = pool_off + strings_start
    utf8 = flags & 0x100

    def span(i):
        o = base + offs[i]
        if utf8:
            n = buf[o]; o += 1 if n < 0x80 else 2
            n = buf[o]; o2 = o + (1 if n < 0x80 else 2)
            return o2, o2 + n
        n, = struct.unpack_from('<H', buf, o)
        return o + 2, o + 2 + 2 * n
    sa, ea = span(A - 1)
    sb, eb = span(B - 1)
    if ea - sa != eb - sb:
        raise SystemExit('type names differ in length')
    a, b = bytes(buf[sa:ea]), bytes(buf[sb:eb])
    buf[sa:ea], buf[sb:eb] = b, a


def fix_arsc(buf):
    _, hsize, _ = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:
            fix_package(buf, off, chsize, csize)
        off += csize


def fix_package(buf, off, hsize, size):
    type_strings, = struct.unpack_from('<I', buf, off + 8 + 4 + 256)
    swap_type_names(buf, off + type_strings)
    c = off + hsize
    end = off + size
    while c < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0202:  # type spec
            if buf[c + 8] in (A, B):
                buf[c + 8] = B if buf[c + 8] == A else A
        elif ctype == 0x0201:  # type
            tid = buf[c + 8]
            if tid in (A, B):
                buf[c + 8] = B if tid == A else A
            count, entries_start = struct.unpack_from('<II', buf, c + 12)
            flags = buf[c + 9]
            if flags & 0x01:
                raise SystemExit('sparse type chunks are not handled')
            offsets = struct.unpack_from('<%dI' % count, buf, c + chsize)
            for eo in offsets:
                if eo == 0xffffffff:
                    continue
                e = c + entries_start + eo
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:  # complex: parent, count, maps
                    fix_u32(buf, e + 8)
                    n, = struct.unpack_from('<I', buf, e + 12)
                    m = e + esize
                    for _ in range(n):
                        fix_u32(buf, m)
                        fix_value(buf, m + 4)
                        m += 12
                else:
                    fix_value(buf, e + esize)
        c += csize


def fix_xml(buf):
    _, hsize, _ = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:  # resource map
            for i in range(off + chsize, off + csize, 4):
                fix_u32(buf, i)
        elif ctype == 0x0102:  # start element
            ext = off + chsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_value(buf, ext + attr_start + i * attr_size + 12)
        off += csize


def main(apk, rdir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                fix_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                fix_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, apk)
    for d, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(d, f)
                s = open(p).read()
                s = s.replace('0x7f01', '0x7fXX').replace('0x7f04', '0x7f01').replace('0x7fXX', '0x7f04')
                open(p, 'w').write(s)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
