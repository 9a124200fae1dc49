#!/bin/bash
# Run by the build (maven-antrun-plugin) after the AARs and jars of dependencies.txt are copied to target/lib:
# puts their classes on the class paths, makes R for the app and every library with aapt,
# and tells Robolectric where the manifest and the resources are.
set -e
cd target
rm -rf aar r
mkdir -p aar r classes test-classes/com/android/tools
for f in lib/main/* lib/test/*; do
  out=classes
  case $f in lib/test/*) out=test-classes ;; esac
  case $f in
    *.jar) unzip -qo "$f" -d $out ;;
    *.aar)
      d=aar/$(basename "$f" .aar)
      unzip -qo "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done ;;
  esac
done
res=() packages=()
for d in aar/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# aapt 10 knows neither the <id> tag nor android:lStar.
sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' aar/*/res/values/values.xml
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J r -F resources.ap_
javac -nowarn -d classes $(find r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/../src/main/AndroidManifest.xml" \
  "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
