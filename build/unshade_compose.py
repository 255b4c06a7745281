#!/usr/bin/env python3
# Proposed for the build (not wired in): kotlin-maven-plugin runs the unshaded kotlin-compiler, while the only
# served Compose plugin is kotlin-compose-compiler-plugin-embeddable (shaded intellij classes), which fails with
# NoClassDefFoundError org/jetbrains/kotlin/com/intellij/util/keyFMap/KeyFMap on any Kotlin file.
# Usage: unshade_compose.py EMBEDDABLE.jar OUT.jar, then -Xplugin=OUT.jar and drop the embeddable plugin dependency.
"""Relocates org/jetbrains/kotlin/com/intellij -> com/intellij in a jar (class constant pools, names, services)."""
import sys, zipfile, struct
A, B = b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'
A2, B2 = b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.'
def fix(s): return s.replace(A, B).replace(A2, B2)
def cls(data):
    out = bytearray(data[:10]); n = struct.unpack('>H', data[8:10])[0]; i = 10; k = 1
    while k < n:
        t = data[i]
        if t == 1:
            l = struct.unpack('>H', data[i+1:i+3])[0]; s = fix(data[i+3:i+3+l])
            out += bytes([1]) + struct.pack('>H', len(s)) + s; i += 3 + l
        else:
            size = {3:5,4:5,5:9,6:9,7:3,8:3,9:5,10:5,11:5,12:5,15:4,16:3,17:5,18:5,19:3,20:3}[t]
            out += data[i:i+size]; i += size
            if t in (5, 6): k += 1
        k += 1
    return bytes(out + data[i:])
src, dst = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zo:
    for info in zi.infolist():
        d = zi.read(info.filename); name = info.filename
        if name.endswith('.class'): d = cls(d)
        elif name.startswith('META-INF/services/'): d = fix(d)
        zo.writestr(fix(name.encode()).decode(), d)
