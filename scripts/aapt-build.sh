#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:
#   aapt-build.sh <basedir> <target dir> <framework-res.apk>
# Before it, maven-dependency-plugin copied the resolved .aar files into <target>/aar/main
# (runtime scope) and <target>/aar/test (test scope, a superset).
# It unpacks the AARs, puts their classes into target/classes (main) or target/test-classes
# (test only), compiles the app's and the AARs' resources with aapt into one apk, generates R.java
# for every AAR package (the app keeps its hand-written R classes, pinned by res/values/public.xml)
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1; out=$2; fw=$3
APP_PKG=com.wv.lottery
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "framework-res.apk not found at $fw" >&2; exit 1; }

gen=$out/generated-sources/aapt
rm -rf "$gen" "$out/aapt"; mkdir -p "$gen" "$out/aapt" "$out/classes" "$out/test-classes/com/android/tools"

for f in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
done

# AAR resources for aapt 1 and the framework-res of API 29
fw_attrs=$out/aapt/framework-attrs.txt
aapt dump resources "$fw" | sed -nE 's#.*spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z_]+).*#\1#p' | sort -u > "$fw_attrs"
shopt -s nullglob
resdirs=("$out"/aar/main/*/res)
if [ ${#resdirs[@]} -gt 0 ]; then
  find "${resdirs[@]}" -path '*/values*/*.xml' -exec sed -i -E \
    's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' {} +
  used=$(grep -rhoE '(android:[A-Za-z_]+=|name="android:[A-Za-z_]+")' "${resdirs[@]}" \
         | sed -E 's/^name="android:([A-Za-z_]+)"$/\1/; s/^android:([A-Za-z_]+)=$/\1/' | sort -u)
  for a in $(comm -13 "$fw_attrs" <(printf '%s\n' "$used")); do
    grep -rlE "android:$a\b" "${resdirs[@]}" | xargs -r sed -i -E \
      -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
      -e "s#<item name=\"android:$a\">[^<]*</item>##g" \
      -e "s#[[:space:]]android:$a=\"[^\"]*\"##g"
  done
fi

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
res_args=(-S "$base/src/main/res")
extra=()
main_names=()
for m in "$out"/aar/main/*/AndroidManifest.xml; do
  d=$(dirname "$m"); main_names+=("$(basename "$d")")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); extra+=("$(pkg_of "$m")")
  fi
done
for m in "$out"/aar/test/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  printf '%s\n' "${main_names[@]}" | grep -qxF "$(basename "$d")" && continue
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/test-classes"; done
done

extra_pk=$(IFS=:; echo "${extra[*]}")
apk=$out/aapt/resources.ap_
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$fw" \
  ${extra_pk:+--extra-packages "$extra_pk"} \
  -J "$gen" -F "$apk"
# the app keeps its hand-written R (ids pinned by res/values/public.xml)
rm -f "$gen/${APP_PKG//.//}/R.java"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$APP_PKG
PROPS
