#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR libraries, makes R and the resource table with
# Debian's aapt, and writes the config Robolectric reads to find the app.
set -euo pipefail
cd "$(dirname "$0")"
T=target
AARS=$T/aars
EX=$T/aar-exploded
GEN=$T/generated-sources/aapt
mkdir -p "$EX" "$GEN" $T/classes $T/test-classes/com/android/tools

res_args=()
packages=()
for aar in $(find "$AARS" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  scope=$(basename "$(dirname "$aar")")
  dir=$EX/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # aapt v1 reads neither the shorthand <id> nor the API 31 attribute android:lStar.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
    fi
  fi
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  [ -d "$dir/res" ] && [ "$scope" != test ] && res_args+=(-S "$dir/res")
  if [ "$scope" != test ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$GEN" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ixvatec.pixelapps.editorphoto
EOF
