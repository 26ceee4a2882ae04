#!/usr/bin/env bash
# Build step (run by pom.xml): prints how many first-commit files under src/main/java the build
# compiles and how many it leaves out (those named in not-yet-built.txt).
cd "$(dirname "$0")/.."
root=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -n 1)
[ -n "$root" ] || { echo "No git history: left out (not-yet-built.txt): $(grep -c . not-yet-built.txt)"; exit 0; }
git ls-tree -r --name-only "$root" src/main/java | sed 's|^src/main/java/||' | sort > target/first-commit-files.txt
out=$(comm -12 target/first-commit-files.txt <(sort not-yet-built.txt) | wc -l)
echo "First-commit files: $(wc -l < target/first-commit-files.txt); compiled: $(( $(wc -l < target/first-commit-files.txt) - out )); left out (not-yet-built.txt): $out"
