#!/usr/bin/env bash
# Runs in `generate-sources` via exec-maven-plugin. Args: <basedir> <build dir> <excluded source files, blank-separated>
#  0. copy src/main/java to target/java-src without the files kept out of the build (pom: build.excludes)
#  1. unzip every resolved aar (list from dependency:build-classpath); its classes.jar + libs/*.jar go
#     straight into target/classes (test-scope aars: target/test-classes) so javac, kotlinc and surefire see them
#  2. aapt v1 over app res + all aar res -> R.java for the app, every aar package and EXTRA_PKGS,
#     plus the binary resources apk that Robolectric loads
#  3. com/android/tools/test_config.properties = how Robolectric finds apk / manifest / assets
#  4. un-shade the kotlin-android-extensions compiler plugin for kotlin-maven-plugin
set -euo pipefail
BASE=$1
OUT=$2
EXCLUDES=${3:-}
FW=/usr/share/android-framework-res/framework-res.apk
EXTRA_PKGS=com.norrano.icare.user:com.hejunlin.superindicatorlibray   # R packages of the app's modules and stand-ins (':'-separated)
# aars whose res must NOT be merged: Album (its layouts need the old design library) and support-lib copies of androidx.core attrs clash ("Attribute "fontStyle"
# already defined with incompatible format"). Their R class is still generated (same names exist in androidx.core).
NO_RES_RE='^(support-compat|album)-'
GEN=$OUT/generated-sources/r
ASSETS=$OUT/merged-assets

rm -rf "$OUT/java-src"; cp -r "$BASE/src/main/java" "$OUT/java-src"
# Maven reads "$$" in the pom as "$", so ARouter$$Group$$user.java arrives as ARouter$Group$user.java
set -f; for f in $EXCLUDES; do rm -f "$OUT/java-src/$f" "$OUT/java-src/${f//\$/\$\$}"; done; set +f

for scope in main test; do
  list=$OUT/aars-$scope.txt
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  # aar set changed (version bump/removal): drop extracted classes so no stale library class survives
  if ! cmp -s "$list" "$list.done" 2>/dev/null; then rm -rf "$OUT/aars/$scope" "$dest"; fi
  mkdir -p "$OUT/aars/$scope" "$dest"
  tr ':' '\n' < "$list" | while read -r a || [ -n "$a" ]; do   # last entry has no trailing newline
    [ -n "$a" ] || continue
    d=$OUT/aars/$scope/$(basename "$a" .aar)
    [ -d "$d" ] && continue
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # aapt2-only shorthand <id name="x"/> -> aapt v1 form <item type="id" name="x"/>
    find "$d" -path '*/res/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
  done
  cp "$list" "$list.done"
done

rm -rf "$GEN" "$ASSETS"; mkdir -p "$GEN" "$ASSETS" "$OUT/test-classes/com/android/tools"
res_args=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")
pkgs=(${EXTRA_PKGS//:/ })
for d in "$OUT"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ] && ! [[ $(basename "$d") =~ $NO_RES_RE ]]; then
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$ASSETS/"; fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$ASSETS" \
  -I "$FW" -J "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=com.minofen.welfaremall
PROPS

T=$OUT/tools
if [ ! -f "$T/kotlin-android-extensions-unshaded.jar" ]; then
  java -cp "$T/asm.jar:$T/asm-commons.jar:$T/asm-tree.jar" "$BASE/tools/Unshade.java" \
    "$T/kotlin-android-extensions.jar" "$T/kotlin-android-extensions-unshaded.jar"
fi
