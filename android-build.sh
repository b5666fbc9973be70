#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AARs to target/aar/{main,test}).
#   1. unpack classes.jar (+ libs/*.jar) of every main AAR into target/classes,
#      of every test-only AAR into target/test-classes
#   2. aapt: app res + every AAR's res -> R.java (app + each AAR package) and target/app.ap_
#   3. write com/android/tools/test_config.properties for Robolectric (binary resources)
#   4. build the stand-in JNI library (stubs/*.c) into target/native
# Usage: android-build.sh <project.basedir> <project.build.directory> <app package> <java.home>
set -euo pipefail

BASE=$1 T=$2 APP_PKG=$3 JHOME=$4
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar-unpacked
GEN=$T/generated-sources/r

rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools" "$T/native"

unpack_classes() { # <unpacked aar dir> <dest classes dir>
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}

manifest_package() { # <AndroidManifest.xml>
  grep -oE '(^|[[:space:]])package="[^"]+"' "$1" | head -n1 | cut -d'"' -f2
}

res_args=()
pkgs=()
shopt -s nullglob
for aar in "$T"/aar/main/*.aar; do
  d=$X/main/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [[ " ${pkgs[*]} " != *" $pkg "* ]]; then
    pkgs+=("$pkg")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know AAPT2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g' {} +
    res_args+=(-S "$d/res")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] && continue   # already on the main classpath
  d=$X/test/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")

# The first -S wins on conflicts: app res first, then the libraries.
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$T/app.ap_"

# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOF

# Stand-in for the card reader's driver library, from stubs/ (loaded via -Djava.library.path in surefire).
mapfile -t srcs < <(find "$BASE/stubs" -name '*.c')
if [ ${#srcs[@]} -gt 0 ]; then
  gcc -shared -fPIC -O2 -I"$JHOME/include" -I"$JHOME/include/linux" \
    -o "$T/native/libHC_ICRF.so" "${srcs[@]}"
fi
