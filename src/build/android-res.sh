#!/bin/bash
# Makes the Android resources, R classes and Robolectric test config; run by Maven (see pom.xml).
# Called by Maven (exec-maven-plugin, phase generate-sources):
#   android-res.sh BASEDIR BUILDDIR PACKAGE AARS TEST_AARS
# AARS is the ":"-separated list of .aar files from dependency:build-classpath (includeTypes=aar),
# in Maven's resolution order; TEST_AARS the same for scope test (Robolectric brings
# androidx.test:monitor as an .aar: its classes go to BUILDDIR/test-classes).
#  1. unpacks every AAR to BUILDDIR/android/aar/NAME (fixing <id name=".."/> that aapt 1 rejects)
#  2. extracts each AAR's classes.jar (and libs/*.jar) into BUILDDIR/classes, so javac and
#     surefire see the library classes (Maven would only put the .aar zip on the classpath)
#  3. runs Debian's aapt 1 once over the app's res + all AAR res, writing R.java for the app
#     package and every library package that has resources (BUILDDIR/generated-sources/r) and
#     the binary resource package BUILDDIR/android/resources.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
BASEDIR=$1; BUILD=$2; PKG=$3; CP=${4:-}; TEST_CP=${5:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

OUT=$BUILD/android; GEN=$BUILD/generated-sources/r; CLASSES=$BUILD/classes
TESTRES=$BUILD/generated-test-resources/android
rm -rf "$OUT/aar" "$GEN"; mkdir -p "$OUT/aar" "$GEN" "$CLASSES" "$TESTRES/com/android/tools"

RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
IFS=: read -r -a ENTRIES <<< "$CP"
for f in "${ENTRIES[@]}"; do
  case "$f" in *.aar) ;; *) continue ;; esac
  name=$(basename "$f" .aar); d=$OUT/aar/$name
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  # aapt 1 does not know the <id name="x"/> shorthand that newer AARs (lifecycle, savedstate,
  # activity) use in values.xml; rewrite it to <item type="id" name="x"/>.
  for v in "$d"/res/values*/*.xml; do
    if [ -f "$v" ]; then sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$v"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # An R class is needed for every library whose R.txt is not empty (its code reads its R).
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Test-only AARs (in TEST_AARS but not in AARS): classes only, into test-classes.
IFS=: read -r -a TEST_ENTRIES <<< "$TEST_CP"
for f in "${TEST_ENTRIES[@]}"; do
  case "$f" in *.aar) ;; *) continue ;; esac
  case ":$CP:" in *":$f:"*) continue ;; esac
  t=$(mktemp -d); unzip -q -o "$f" -d "$t"
  for j in "$t/classes.jar" "$t"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$BUILD/test-classes"; fi
  done
  rm -rf "$t"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | { grep -vx -e "$PKG" -e '' || true; } | paste -sd: -)
EXTRA_ARGS=()
[ -n "$EXTRA" ] && EXTRA_ARGS=(--extra-packages "$EXTRA")

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  "${EXTRA_ARGS[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

cat > "$TESTRES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
echo "android-res.sh: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $PKG + ${#PKGS[@]} library packages"
