#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin listed, puts their classes
# on the class paths, builds target/resources.ap_ with Debian's aapt from src/main/res and the AARs' res, compiles the
# libraries' R classes and points Robolectric at the resource apk.
set -euo pipefail
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/assets $t/gen
cp -r src/main/assets/. $t/assets/
res=(); pkgs=(); main=":$(cat $t/aars-main.txt):"
for f in $(tr ':' '\n' < $t/aars-all.txt); do
  d=$t/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    out=$t/test-classes; [[ $main == *":$f:"* ]] && out=$t/classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    # aapt v1 reads neither <id name="x"/> nor the android:lStar attribute that current AARs declare
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' {} +
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # only libraries whose code reads resources (a non-empty R.txt) need an R class
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A $t/assets -J $t/gen -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# the app's own R.java is checked in; aapt's copy of it stays out
find $t/gen -name R.java ! -path '*/com/dev/itemzteleprompter/*' > $t/library-r.txt
javac -nowarn -d $t/classes @$t/library-r.txt
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
