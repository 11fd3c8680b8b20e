#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks each AAR, puts its classes on the class path, and runs aapt to make R for
# the app and every AAR package with resources, plus the resource package Robolectric loads.
set -euo pipefail
bd=$1; top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$bd/classes" "$bd/generated-sources/r" "$bd/test-classes/com/android/tools" "$bd/aar"
res=(); pkgs=()
for a in "$bd"/aars/*.aar; do
  d="$bd/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$bd/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$bd/classes"; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# The Blockly editor comes from the npm package blockly, installed by the build into the assets it packs.
m="$bd/npm/node_modules/blockly"
[ -f "$m/blockly.min.js" ] || npm install --prefix "$bd/npm" --no-save --no-audit --no-fund blockly@13.3.0 >/dev/null
rm -rf "$bd/assets"; cp -r "$top/src/main/assets" "$bd/assets"; mkdir -p "$bd/assets/blockly/lib"
cp "$m/blockly.min.js" "$m/msg/zh-hans.js" "$m/msg/zh-hant.js" "$bd/assets/blockly/lib/"; cp -r "$m/media" "$bd/assets/blockly/lib/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -A "$bd/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$bd/generated-sources/r" -F "$bd/resources.ap_"
cat > "$bd/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$bd/resources.ap_
android_custom_package=com.as.masterli.alsrobot
android_merged_manifest=$top/src/main/AndroidManifest.xml
P
