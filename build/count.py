#!/usr/bin/env python3
"""Prints how many of the first commit's source files the build compiles (those off build/gate.txt)."""
import os, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FIRST = '42ecf5d8829b714edb1c04b29770d9b62a2a4d99'
files = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST, 'src/main/java'], cwd=ROOT,
                       capture_output=True, text=True).stdout.split() or \
    subprocess.run(['git', 'ls-files', 'src/main/java'], cwd=ROOT, capture_output=True, text=True).stdout.split()
gate = {l.strip() for l in open(os.path.join(ROOT, 'build/gate.txt')) if l.strip() and not l.startswith('#')}
compiled = [f for f in files if f not in gate and os.path.exists(os.path.join(ROOT, f))]
print(f'compiled: {len(compiled)} of the first commit\'s {len(files)} source files '
      f'({len(gate)} on build/gate.txt)')
