#!/usr/bin/env bash
# Build step (run by pom.xml): unpacks the AARs that Maven copied to target/aar/files, merges their
# classes (with libs/*.jar and META-INF/*.kotlin_module) into target/aar-classes, and makes the
# app's R, the libraries' R classes and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ ! -f $T/unpacked.stamp ] || [ -n "$(find $T/files -newer $T/unpacked.stamp -name '*.aar')" ]; then
  rm -rf $T/x target/aar-classes && mkdir -p $T/x target/aar-classes
  for aar in $T/files/*.aar; do
    d=$T/x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d target/aar-classes
    done
  done
  touch $T/unpacked.stamp
fi

# Library resources in a form aapt reads, after the app's own (the first -S wins).
if [ ! -f $T/res.stamp ] || [ $T/unpacked.stamp -nt $T/res.stamp ] || [ tools/lib-res.py -nt $T/res.stamp ]; then
  rm -rf $T/res && python3 tools/lib-res.py $T/x $T/res $FRAMEWORK && touch $T/res.stamp
fi
args=(-S src/main/res)
for d in $T/res/*/; do args+=(-S "$d/res"); done
GEN=target/generated-sources/r
rm -rf $GEN && mkdir -p $GEN target/resources
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
  -A src/main/assets -I $FRAMEWORK -J $GEN -F target/resources/resources.ap_ --output-text-symbols target/resources

# Each library's R holds the symbols its R.txt and its dependencies' name, with the app's ids.
declare -A closure
while read -r lib rest; do closure[$lib]="$lib $rest"; done < <(python3 tools/lib-deps.py $T/files)
for d in $T/x/*/; do
  [ -s "$d/R.txt" ] || continue
  rtxt=()
  for lib in ${closure[$(basename "$d")]:-$(basename "$d")}; do
    if [ -s $T/x/$lib/R.txt ]; then rtxt+=($T/x/$lib/R.txt); fi
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out=$GEN/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); val[key] = $0; next }
    { key = $2 " " $3; v = ""
      if (key in val) v = val[key]
      # A styleable index of an android: attribute newer than aapt knows (e.g. android:lStar) takes
      # the index of the library attribute of the same name, so the library code finds its field.
      else if ($2 == "styleable" && $3 ~ /_android_/) { alt = $3; sub(/_android_/, "_", alt); if (("styleable " alt) in val) v = val["styleable " alt] }
      if (v != "") { types[$2] = 1; line[$2] = line[$2] sprintf("    public static %s %s = %s;\n", ($1 == "int" ? "int" : "int[]"), $3, v) } }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in types) printf "  public static final class %s {\n%s  }\n", t, line[t]
      print "}"
    }' target/resources/R.txt <(cat "${rtxt[@]}" | sort -u -k2,3) > "$out"
done
