#!/bin/bash
# Run by Maven before compiling: unpacks the AndroidX and Glide AARs, puts their classes on the
# class path, makes R and the resource package (target/resources.ap_) with Debian's aapt, and
# writes the config that tells Robolectric where the manifest and resources are.
set -e
T=target
GEN=$T/generated-sources/r
rm -rf $T/aar $T/classes $T/test-classes $GEN
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $GEN
RES=()
PACKAGES=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 10 reads no <id name="x"/> in values files.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PACKAGES+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test) go to the test classes.
for f in $T/test-aars/*.aar; do
  if [ -e "$T/aars/$(basename "$f")" ]; then continue; fi
  d=$T/aar/test-$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $GEN \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fenletro.ramadanlivewallpapernew\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
