#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that the dependency plugin copied to target/aar,
# puts their classes on the main and test classpaths, makes R for the app and each AAR with Debian's
# aapt, and writes the test_config.properties that tells Robolectric where the app's resources are.
set -e
top=$(pwd)
cd target
mkdir -p x classes test-classes/com/android/tools generated-sources/r
for a in aar/main/*.aar aar/test/*.aar; do
  n=$(basename "$a" .aar)
  rm -rf "x/$n"
  unzip -qo "$a" -d "x/$n"
  out=classes
  case $a in aar/test/*) out=test-classes ;; esac
  if [ -f "x/$n/classes.jar" ]; then unzip -qo "x/$n/classes.jar" -d $out; fi
done
# aapt 1 does not know the shorthand <id name="x"/>.
sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' x/*/res/values/values.xml
pkgs=
res=
for a in aar/main/*.aar; do
  n=$(basename "$a" .aar)
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "x/$n/AndroidManifest.xml")
  if [ -d "x/$n/res" ]; then res="$res -S x/$n/res"; fi
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -A "$top/src/main/assets" \
  --custom-package com.belroza.pvzmod --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.belroza.pvzmod
END
