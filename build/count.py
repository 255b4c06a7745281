#!/usr/bin/env python3
"""Prints how many of the first commit's source files the build compiles: those that are off
build/gate.txt, followed to where they were moved or renamed."""
import os, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FIRST = '42ecf5d8829b714edb1c04b29770d9b62a2a4d99'


def git(*args):
    return subprocess.run(['git', *args], cwd=ROOT, capture_output=True, text=True).stdout


files = git('ls-tree', '-r', '--name-only', FIRST, 'src/main/java').split() or git('ls-files', 'src/main/java').split()
moved = {}
for line in git('diff', '-M', '--name-status', FIRST, 'HEAD', '--', 'src/main/java', 'stubs').splitlines():
    parts = line.split('\t')
    if parts[0].startswith('R') and len(parts) == 3:
        moved[parts[1]] = parts[2]
gate = {l.strip() for l in open(os.path.join(ROOT, 'build/gate.txt')) if l.strip() and not l.startswith('#')}
compiled = [f for f in files if moved.get(f, f) not in gate and os.path.exists(os.path.join(ROOT, moved.get(f, f)))]
print(f'compiled: {len(compiled)} of the first commit\'s {len(files)} source files '
      f'({len(gate)} on build/gate.txt)')
