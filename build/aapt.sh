#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks each AAR that maven-dependency-plugin copied to
# target/aar/<artifact>/, puts its classes on the class path (target/classes), then has Debian's aapt make
# R for the app and every library package, and the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-$PWD/target}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES="-S src/main/res"
PKGS=""
for dir in "$T"/aar/*/; do
  aar=$(ls "$dir"*.aar 2>/dev/null | head -1) || true
  [ -n "$aar" ] || continue
  x="$dir/x"
  if [ ! -d "$x" ]; then
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$T/classes"
    done
  fi
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES="$RES -S $x/res"
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS="$PKGS${PKGS:+:}$pkg"
done
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml $RES -I "$FRAMEWORK" \
  --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.powerappdeveloper.pubgroombooknew
P
