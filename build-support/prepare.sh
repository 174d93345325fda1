#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Unpacks the AARs that maven-dependency-plugin copied
# (their classes onto the class path), then runs aapt over the app's and the AARs' resources to make
# R and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aars
GEN=$T/generated-sources/r
X=$T/aar-unpacked
mkdir -p $T/classes $T/aar-classes $T/test-classes/com/android/tools "$GEN" "$X"

resdirs=()
packages=()
unpack() { # aar file, classes dir
  local aar=$1 out=$2 name
  name=$(echo "${aar#$AAR/*/}" | tr / _)
  local d=$X/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11: the jar holds nothing outside META-INF
    [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}

main_aars=$(find $AAR/main -name '*.aar' 2>/dev/null | sort)
for a in $main_aars; do unpack "$a" $T/aar-classes; done
cp -r $T/aar-classes/. $T/classes/
for a in $(find $AAR/all -name '*.aar' 2>/dev/null | sort); do
  rel=${a#$AAR/all/}
  [ -f "$AAR/main/$rel" ] || unpack "$a" $T/test-classes
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^io.welvonix.game$' | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -0 txt \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --custom-package io.welvonix.game --extra-packages "$extra" \
  -F $T/resources.ap_
# aapt writes Manifest.java for the manifest's <permission>; the tree's own io/welvonix/game/Manifest.java holds it
rm -f "$GEN/io/welvonix/game/Manifest.java"

# The T9 decoder's native library (stubs/jni), found through surefire's java.library.path.
jdk=${JAVA_HOME:-}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/jni
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" stubs/jni/t9ime.c -o $T/jni/libjni_t9ime.so

root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=io.welvonix.game
PROPS
