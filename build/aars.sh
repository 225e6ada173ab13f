#!/bin/bash
# Puts the classes of the AARs that Maven copied (target/aars/*) on the class paths
# and makes R (target/generated-sources/r) and target/resources.apk with Debian's aapt
# (into $OUT instead of target when OUT is set).
set -e
cd "$(dirname "$0")/.."
T=target
OUT=${OUT:-$T}
mkdir -p $T/classes $T/test-classes $T/aar-x $OUT/generated-sources/r
res=(-S src/main/res)
pkgs=()
for scope in compile test; do
  [ $scope = compile ] && out=$T/classes || out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e $T/aars/compile/$(basename "$aar") ] && continue
    d=$T/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$out"
      done
    fi
    if [ $scope = compile ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  -J $OUT/generated-sources/r ${extra:+--extra-packages $extra} -F $OUT/resources.apk
