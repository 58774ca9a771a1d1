#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the library AARs that build/../target/aars holds,
# puts their classes on the class path (target/classes, test AARs into target/test-classes), and runs
# Debian's aapt over the app's and the libraries' resources. It writes the R classes of the app and of
# every library package, the resource APK, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=()
packages=()
unpack() { # $1 aar, $2 classes output
  local dir="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  echo "$dir"
}
for aar in "$T"/aars/main/*.aar; do
  dir=$(unpack "$aar" "$T/classes")
  if [ -d "$dir/res" ]; then
    # aapt v1 reads older resource syntax: rewrite what newer libraries write.
    find "$dir/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/="@id\//="@+id\//g'
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 perl -0pi -e \
      's/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aars/test/*.aar; do
  if [ -f "$aar" ]; then unpack "$aar" "$T/test-classes" >/dev/null; fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" -F "$T/resources.apk" -J "$T/generated-sources/r" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$T")/resources.apk
android_custom_package=adhoc.app.ctnrbuzzv2
PROPS
