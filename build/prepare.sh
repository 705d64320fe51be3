#!/usr/bin/env bash
# Build step that Maven runs before compiling (pom.xml, phase generate-sources):
# 1. stages src/main/java, less the paths listed in build-excludes.txt, into target/staged-src;
# 2. unpacks the AARs that Maven copied to target/aars: classes.jar onto the class path
#    (target/classes), res/ into aapt's input;
# 3. links the resources with Debian's aapt against framework-res.apk: R.java for the app and each
#    AAR package, and the resources apk that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
T=${1:-target}
B=$(pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
shopt -s nullglob globstar extglob

rm -rf "$T/staged-src"
mkdir -p "$T/staged-src" "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/r"
cp -r src/main/java/. "$T/staged-src/"
while IFS= read -r p || [ -n "$p" ]; do
  p=${p%%#*}; p=${p//[[:space:]]/}
  [ -n "$p" ] || continue
  for f in "$T"/staged-src/$p; do rm -rf "$f"; done
done < build-excludes.txt

res=(-S src/main/res)
pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
    # aapt 1 knows <item type="id"/>, not the newer <id/> tag
    for v in "$dir"/res/values*/*.xml; do sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$v"; done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=com.yw.benefit
PROPS
