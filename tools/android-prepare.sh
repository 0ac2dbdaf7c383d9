#!/usr/bin/env bash
# Prepares Android bits for a plain-Maven build (run by exec-maven-plugin in generate-sources):
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar-files/{main,all}
#  2. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (compile/runtime AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. patches library res/ so that aapt 1 accepts it (aapt2-only syntax)
#  4. runs aapt 1: R.java for the app package + every library package with resources,
#     and a binary resource package target/android/resources.ap_
#  5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
APP_PKG=${2:?app package}
T=${3:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAR:-jar}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "missing $MANIFEST" >&2; exit 1; }

EXPLODED=$T/aar
R_OUT=$T/generated-sources/r
OUT=$T/android
rm -rf "$EXPLODED" "$R_OUT" "$OUT"
mkdir -p "$EXPLODED" "$R_OUT" "$OUT" "$T/classes" "$T/test-classes"

shopt -s nullglob
res_args=()
pkgs=()
for f in "$T"/aar-files/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$EXPLODED/$n
  mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$f")
  main=false
  if [ -e "$T/aar-files/main/$n.aar" ]; then main=true; dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    (cd "$dest" && "$JAR" xf "$j")
  done
  rm -f "$dest/module-info.class"
  # only compile/runtime AARs contribute resources
  if $main && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax -> aapt 1 syntax
    #  <id name="x"/>                          -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/>    -> <attr name="android:x"/> (re-declaring a framework attr)
    #  "@id/x" in layouts/xml (forward refs)   -> "@+id/x"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # a package whose R.java is checked in under src/main/java must not get a generated one too
    if [ -n "$p" ] && [ ! -e "$BASEDIR/src/main/java/${p//.//}/R.java" ]; then pkgs+=("$p"); fi
  fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

app_res=()
[ -d "$APP_RES" ] && app_res=(-S "$APP_RES")
assets=()
[ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PKG" "${extra[@]}" \
  -J "$R_OUT" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
set +x
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
mkdir -p "$OUT/assets"
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$OUT/assets/"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(ls "$T"/aar-files/all/*.aar | wc -l) AARs, R for $APP_PKG + ${#pkgs[@]} library packages"
