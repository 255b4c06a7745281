#!/usr/bin/env python3
"""Rewrite a jar's class files so references to org/jetbrains/kotlin/com/intellij/... point at
com/intellij/... (the un-relocated names kotlin-compiler uses). Usage: unrelocate.py IN.jar OUT.jar"""
import struct, sys, zipfile

OLD_S, NEW_S = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"
OLD_D, NEW_D = b"org.jetbrains.kotlin.com.intellij.", b"com.intellij."

def fix(b):
    return b.replace(OLD_S, NEW_S).replace(OLD_D, NEW_D)

def rewrite_class(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    i, pos = 1, 10
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = fix(data[pos + 3:pos + 3 + n])
            out += bytes([1]) + struct.pack(">H", len(s)) + s
            pos += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[pos:]
    return bytes(out)

with zipfile.ZipFile(sys.argv[1]) as zin, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        if item.filename.endswith(".class"):
            data = rewrite_class(data)
        elif item.filename.startswith("META-INF/services/"):
            data = fix(data)
        zout.writestr(item, data)
