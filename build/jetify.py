#!/usr/bin/env python3
"""Points class files built against the old support library at their AndroidX classes, as the
Android build's jetifier does: rewrites the names in each class's constant pool. Only the names
that the libraries here use are mapped. Usage: jetify.py <class files...>"""
import struct, sys

MAP = [
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
    (b'android/support/v7/widget/LinearLayoutManager', b'androidx/recyclerview/widget/LinearLayoutManager'),
    (b'android/support/v4/util/LongSparseArray', b'androidx/collection/LongSparseArray'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in MAP:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)

for path in sys.argv[1:]:
    with open(path, 'rb') as f:
        data = f.read()
    if b'android/support/' in data:
        with open(path, 'wb') as f:
            f.write(jetify(data))
