#!/bin/bash
# Developer aid: compiles every source (main, stubs, generated R) into a scratch folder and
# prints javac's errors, without touching target/classes. Run `mvn -q generate-sources` first.
# Usage: build/check.sh [outdir]   (errors go to stdout; excludes in pom.xml are ignored)
cd "$(dirname "$0")/.."
out=${1:-$(mktemp -d)}
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null > "$out.files"
javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -d "$out" \
  -cp "target/classes:$(cat target/cp.txt)" @"$out.files" 2>&1 | grep -v '^Note:'
