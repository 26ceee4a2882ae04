#!/usr/bin/env python3
"""Build step (run by tools/android-libs.sh): copies the AARs' res folders into target/aar/res in a
form Debian's aapt (API 29) reads. aapt2-only forms become aapt ones (<id> -> <item type="id">,
@macro/ references take the macro's value), and android: attributes and -vNN folders newer than API 29 are left out,
as are repeats of an attr inside one declare-styleable."""
import os, re, subprocess, sys

src_root, dst_root, framework = sys.argv[1], sys.argv[2], sys.argv[3]
dump = subprocess.run(["aapt", "d", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"android:attr/(\w+)", dump))

files = []
for lib in sorted(os.listdir(src_root)):
    res = os.path.join(src_root, lib, "res")
    for dirpath, _, names in os.walk(res):
        if re.search(r"-v(\d+)\b", dirpath) and int(re.search(r"-v(\d+)\b", dirpath).group(1)) > 29:
            continue
        files += [(lib, os.path.relpath(os.path.join(dirpath, n), res), os.path.join(dirpath, n)) for n in names]

macros = {}
texts = {}
for lib, rel, path in files:
    if path.endswith(".xml"):
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
        texts[(lib, rel)] = text

def unknown(match):
    return match.group(1) not in known

def fix(text):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', "", text)
    for _ in range(3):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<(public|staging-public-group|overlayable)\b.*?(/>|</\1>)\s*', "", text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>\s*', lambda m: "" if unknown(m) else m.group(0), text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*/>\s*', lambda m: "" if unknown(m) else m.group(0), text)
    text = re.sub(r'<attr name="android:(\w+)"\s*/>\s*', lambda m: "" if unknown(m) else m.group(0), text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'="@id/', '="@+id/', text)
    text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), text)

    def dedupe(m):
        seen = set()
        def one(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr (?:format="[^"]*" )?name="([^"]+)"\s*/>\s*', one, m.group(0))
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)

for lib, rel, path in files:
    dst = os.path.join(dst_root, lib, "res", rel)
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    if (lib, rel) in texts:
        open(dst, "w", encoding="utf-8").write(fix(texts[(lib, rel)]))
    else:
        with open(path, "rb") as f, open(dst, "wb") as g:
            g.write(f.read())
