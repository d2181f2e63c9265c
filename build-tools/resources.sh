#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt2: unpacks every AAR that Maven copied to target/aars,
# puts its classes where javac and the tests see them, compiles its res/ and the app's, and links them
# into target/app.ap_ with R.java for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/res-zips $T/generated-sources/r
mkdir -p $T/aar $T/res-zips $T/generated-sources/r $T/classes
packages=()
overlays=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o $T/res-zips/$name.zip
    overlays+=(-R $T/res-zips/$name.zip)
  fi
done
"$AAPT2" compile --dir src/main/res -o $T/res-zips/app.zip
extra=$(IFS=:; echo "${packages[*]}")
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${overlays[@]}" $T/res-zips/app.zip \
  --auto-add-overlay -A src/main/assets --java $T/generated-sources/r --extra-packages "$extra" -o $T/app.ap_
