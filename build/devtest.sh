#!/bin/bash
# Developer aid: builds the app and the tests into a private folder and runs the given test classes
# there, with the stand-in server on its own loopback address 127.0.0.<n>, so that several developers
# can run tests at once. Needs target/ from one `mvn test-compile` (AAR classes, target/cp.txt from
# build/check.sh). Usage: build/devtest.sh <dir> <n 2..254> TestClass [TestClass...]
set -e
cd "$(dirname "$0")/.."
dir=$(mkdir -p "$1" && cd "$1" && pwd); n=$2; shift 2
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
cp="$(cat target/cp.txt)"
OUT=$dir bash build/aars.sh
sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml > $dir/excludes
find src/main/java stubs/java -name '*.java' | grep -v -F -f $dir/excludes > $dir/main.files || true
find $dir/generated-sources/r -name '*.java' >> $dir/main.files
rm -rf $dir/classes $dir/test-classes; mkdir -p $dir/classes $dir/test-classes
javac -nowarn -encoding UTF-8 --release 8 -d $dir/classes -cp "target/classes:$cp" @$dir/main.files 2>&1 | grep -v '^Note:' || true
find src/test/java stubs/server -name '*.java' > $dir/test.files
javac -nowarn -encoding UTF-8 --release 17 -d $dir/test-classes -cp "$dir/classes:target/classes:target/test-classes:$cp" @$dir/test.files 2>&1 | grep -v '^Note:' || true
cp src/test/resources/robolectric.properties $dir/test-classes/
mkdir -p $dir/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melrivex.yjt\n' \
  "$PWD/src/main/AndroidManifest.xml" "$dir/resources.apk" > $dir/test-classes/com/android/tools/test_config.properties
sed "s/^127\.0\.0\.1/127.0.0.$n/" stubs/hosts > $dir/hosts
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=$dir/hosts -Dstandin.address=127.0.0.$n \
  -cp "$dir/test-classes:$dir/classes:target/classes:target/test-classes:$cp" org.junit.runner.JUnitCore "$@"
