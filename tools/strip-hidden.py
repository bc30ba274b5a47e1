#!/usr/bin/env python3
"""Compile-time copy of android-all classes without the hidden members that the public SDK lacks.

Robolectric's android-all jar is a runtime image: it keeps @hide members public, such as
Context.getUserId() returning int, which the app's screens may not declare with another return
type although the public SDK allows it. This writes copies of the named classes without those
methods into a folder that the build puts before android-all on the compile class path only;
tests run on the real android-all.
usage: strip-hidden.py <android-all.jar> <outdir> Class:method:descriptor ...
"""
import os, struct, sys, zipfile


def strip(data, drops):
    pos = 10
    count = struct.unpack_from(">H", data, 8)[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack_from(">H", data, pos + 1)[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode("utf-8", "replace")
            pos += 3 + n
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            pos += 5
        i += 1
    pos += 6
    pos += 2 + 2 * struct.unpack_from(">H", data, pos)[0]

    def members(pos, keep_test):
        n = struct.unpack_from(">H", data, pos)[0]
        out, kept, p = [], 0, pos + 2
        for _ in range(n):
            start = p
            _, name, desc, attrs = struct.unpack_from(">HHHH", data, p)
            p += 8
            for _ in range(attrs):
                p += 6 + struct.unpack_from(">I", data, p + 2)[0]
            if keep_test(utf8[name], utf8[desc]):
                out.append(data[start:p])
                kept += 1
        return struct.pack(">H", kept) + b"".join(out), p

    fields, pos2 = members(pos, lambda n, d: True)
    methods, pos3 = members(pos2, lambda n, d: (n, d) not in drops)
    return data[:pos] + fields + methods + data[pos3:]


def main():
    jar, outdir, specs = sys.argv[1], sys.argv[2], sys.argv[3:]
    wanted = {}
    for spec in specs:
        cls, name, desc = spec.split(":")
        wanted.setdefault(cls.replace(".", "/") + ".class", set()).add((name, desc))
    with zipfile.ZipFile(jar) as z:
        for entry, drops in wanted.items():
            target = os.path.join(outdir, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(strip(z.read(entry), drops))


if __name__ == "__main__":
    main()
