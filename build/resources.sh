#!/bin/bash
# Run by Maven from the project folder after it copied the AARs to target/aars: unpacks them, puts
# their classes in target/classes and links the app's resources and assets with theirs through
# Debian's aapt, giving the R classes and target/resources.ap_ that Robolectric reads.
set -e
cd target
rm -rf aar && mkdir -p aar classes generated-sources/r
S=() PKGS=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../$f")
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt 1 rejects three forms that newer tools accept: <id name=>, format= on an android: attr and
# forward @id/ references in layouts.
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
find aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J generated-sources/r -F resources.ap_
