#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the aars that Maven copied to
# target/aars (their classes.jar into the class output, test-scope ones into the test output),
# then runs aapt for the app's R, the R of the libraries that read their own, and the resources
# apk that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/unpacked"
unpack() { # aar dir, class output
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/unpacked/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$t/aars/compile" "$t/classes"
unpack "$t/aars/test" "$t/test-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S "$t/unpacked/appcompat-v7/res" -S "$t/unpacked/recyclerview-v7/res" \
  -J "$t/generated-sources/r" \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zennetro.www
PROPS
