#!/bin/bash
# Developer aid: finds the largest set of sources that compiles by leaving out, round by round,
# every file javac reports an error in. Prints the left-out files (relative to their source root).
cd "$(dirname "$0")/.."
out=$(mktemp -d)
find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null | sort > $out/files
: > $out/left
for round in $(seq 1 40); do
  javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -d $out/cls -cp "target/classes:$(cat target/cp.txt)" @$out/files > $out/err 2>&1
  grep -oP '^[^ :]+\.java(?=:[0-9]+: error)' $out/err | sort -u > $out/bad
  [ -s $out/bad ] || break
  cat $out/bad >> $out/left
  grep -vxFf $out/bad $out/files > $out/f2; mv $out/f2 $out/files
done
echo "rounds: $round, kept: $(wc -l < $out/files), left out: $(wc -l < $out/left)" >&2
[ "$1" = --pom ] || sed -E 's#^(src/main/java|stubs/java)/##' $out/left | sort
# with --pom: writes the left-out files into pom.xml's compiler excludes
if [ "$1" = --pom ]; then
  sed -E 's#^(src/main/java|stubs/java)/##' $out/left | sort | python3 -c '
import re,sys
names=[l.strip() for l in sys.stdin if l.strip()]
p=open("pom.xml").read()
block="\n".join("            <exclude>%s</exclude>"%n for n in names)
p=re.sub(r"(<!-- files left out of the build: README.md says why -->)(\s*<exclude>.*?</exclude>)*", lambda m: m.group(1)+("\n"+block if block else ""), p, flags=re.S)
open("pom.xml","w").write(p)'
fi
