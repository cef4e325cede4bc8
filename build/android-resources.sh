#!/usr/bin/env bash
# Android steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).
#
#   android-resources.sh <basedir> <builddir> <app-package>
#
# Inputs, made in the initialize phase by maven-dependency-plugin:
#   <builddir>/android/aars.txt        dependency:list of the AARs (resolution order, scope, absolute path)
#   <builddir>/android/framework/      resources.arsc + AndroidManifest.xml of android-all (the "android.jar" to link against)
# Outputs:
#   <builddir>/classes/**              classes of compile/runtime AARs (classes.jar + libs/*.jar), so that kotlinc,
#                                      javac and surefire see them (Maven puts no AAR on a class path)
#   <builddir>/test-classes/**         classes of test-scope AARs (e.g. androidx.test:monitor from Robolectric)
#   <builddir>/generated-sources/r/    R.java for the app package (aapt) and for every AAR package (gen-lib-r.py)
#   <builddir>/android/resources.ap_   compiled resources + binary manifest (Robolectric's binary resource mode)
#   <builddir>/android/assets/         merged assets
#   <builddir>/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Needs: aapt (Debian package aapt), unzip, zip, python3.
set -euo pipefail

BASE=$1
OUT=$2
PKG=$3
AND="$OUT/android"
LIST="$AND/aars.txt"
RES_APK="$AND/resources.ap_"
GEN="$OUT/generated-sources/r"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
MIN_SDK=${ANDROID_MIN_SDK:-23}
TARGET_SDK=${ANDROID_TARGET_SDK:-34}
HERE="$BASE/build"

die() { echo "android-resources.sh: $*" >&2; exit 1; }
command -v aapt >/dev/null || die "aapt not found (apt-get install aapt)"
[ -f "$LIST" ] || die "$LIST missing (dependency:list did not run)"

mkdir -p "$AND/aar" "$OUT/classes" "$OUT/test-classes" "$AND/assets"

# 1. framework resources as an APK-shaped zip for aapt -I
FW="$AND/framework-res.apk"
if [ ! -f "$FW" ] || [ "$AND/framework/resources.arsc" -nt "$FW" ]; then
  rm -f "$FW"
  (cd "$AND/framework" && zip -q -0 "$FW" AndroidManifest.xml resources.arsc)
fi

# 2. walk the AARs in resolution order
res_dirs=("$BASE/src/main/res")   # the app's first: with aapt v1 the first -S wins
lib_r=()
n_main=0; n_test=0
while IFS= read -r line; do
  # "   group:artifact:aar:version:scope:/abs/path.aar" (a classifier would add one field)
  [[ $line =~ ^[[:space:]]*([^:[:space:]]+):([^:]+):aar:(.+):([a-z]+):(/[^[:space:]]+\.aar) ]] || continue
  g=${BASH_REMATCH[1]}; a=${BASH_REMATCH[2]}; scope=${BASH_REMATCH[4]}; file=${BASH_REMATCH[5]}
  dir="$AND/aar/$g/$a"
  stamp="$dir/.unpacked"
  if [ ! -f "$stamp" ] || [ "$file" -nt "$stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
    touch "$stamp"
  fi
  case $scope in
    test) dest="$OUT/test-classes"; n_test=$((n_test+1)) ;;
    *)    dest="$OUT/classes";      n_main=$((n_main+1)) ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest"
  done
  [ "$scope" = test ] && continue   # test AARs: classes only (their resources are not merged)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=("$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$AND/assets/"; fi
  # an R class for every library whose R.txt lists symbols (its own resources, or with old AARs also its deps')
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then lib_r+=("$p=$dir/R.txt"); fi
  fi
done < "$LIST"

if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$AND/assets/"; fi

# 3. rewrite aapt2-only constructs (see aapt1-compat.py), then aapt: app res first, libraries in dependency order
#    as overlays; R.java for the app package only, plus the full symbol table (R.txt) for step 4
res_args=()
while IFS= read -r d; do res_args+=(-S "$d"); done < <(python3 "$HERE/aapt1-compat.py" "$AND/res" "${res_dirs[@]}")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  -A "$AND/assets" \
  -I "$FW" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -m -J "$GEN" --output-text-symbols "$AND" \
  -F "$RES_APK.tmp"
mv -f "$RES_APK.tmp" "$RES_APK"

# 4. R classes of the libraries: only their own symbols (their R.txt), with the app's final ids
python3 "$HERE/gen-lib-r.py" "$AND/R.txt" "$GEN" "${lib_r[@]}"

# 5. tell Robolectric where the app's compiled resources are (the keys AGP writes for unit tests)
CFG="$OUT/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_merged_assets=$AND/assets
android_custom_package=$PKG
EOF

echo "android-resources.sh: $n_main main AARs and $n_test test AARs unpacked; R for $PKG and ${#lib_r[@]} library packages; $RES_APK"
