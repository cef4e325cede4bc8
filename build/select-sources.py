#!/usr/bin/env python3
"""Mirror src/main/java into the build's source root as symbolic links, less the files named in
build/left-out.txt (one path a line, relative to src/main/java, then a tab and the reason).

usage: select-sources.py BASEDIR OUT_DIR
"""
import os
import shutil
import sys

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src/main/java')
left_out = set()
with open(os.path.join(base, 'build/left-out.txt'), encoding='utf-8') as fh:
    for line in fh:
        path = line.split('\t', 1)[0].strip()
        if path and not path.startswith('#'):
            left_out.add(path)
shutil.rmtree(out, ignore_errors=True)
kept = 0
for dirpath, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(dirpath, name), src)
        if rel in left_out or not name.endswith(('.kt', '.java')):
            continue
        target = os.path.join(out, rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.join(dirpath, name), target)
        kept += 1
print('select-sources.py: %d source files in the build, %d left out (build/left-out.txt)' % (kept, len(left_out)))
