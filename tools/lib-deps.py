#!/usr/bin/env python3
"""Build step (run by tools/android-libs.sh): for each AAR in target/aar/files, prints its unpacked
folder name followed by those of every AAR it depends on, directly or not, as its POM (copied next
to it) names them. A library's R then holds its dependencies' symbols too, as the app build's
non-namespaced R classes do (com.google.firebase.R.id.title is core's id)."""
import os, sys
import xml.etree.ElementTree as ET

files = sys.argv[1]
ns = {"m": "http://maven.apache.org/POM/4.0.0"}
libs, deps = {}, {}
for name in sorted(os.listdir(files)):
    if not name.endswith(".aar"):
        continue
    lib = name[:-4]
    pom = os.path.join(files, lib + ".pom")
    if not os.path.exists(pom):
        continue
    root = ET.parse(pom).getroot()
    group = root.findtext("m:groupId", None, ns) or root.findtext("m:parent/m:groupId", None, ns)
    libs[(group, root.findtext("m:artifactId", None, ns))] = lib
    deps[lib] = [(d.findtext("m:groupId", None, ns), d.findtext("m:artifactId", None, ns))
                 for d in root.findall("m:dependencies/m:dependency", ns)
                 if d.findtext("m:scope", "compile", ns) in ("compile", "runtime")]

for lib in deps:
    seen, todo = [lib], [lib]
    while todo:
        for key in deps.get(todo.pop(), []):
            dep = libs.get(key)
            if dep and dep not in seen:
                seen.append(dep)
                todo.append(dep)
    print(" ".join(seen))
