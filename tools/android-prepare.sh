#!/usr/bin/env bash
# Lays the sources that compile (src/main/java and stubs/java, less the paths in pending.txt) in target/src,
# unpacks the AARs copied by maven-dependency-plugin and puts their classes on target/classes,
# makes R with aapt (app and library packages) and resources.ap_ for Robolectric.
set -euo pipefail
T=$1; PKG=$2; B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/src"
mkdir -p "$T/aar" "$T/classes" "$T/src" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
cp -r "$B/src/main/java/." "$T/src/"
[ -d "$B/stubs/java" ] && cp -r "$B/stubs/java/." "$T/src/"
# pending.txt: one path (under src/main/java) a line, then a word why; '#' starts a comment
if [ -f "$B/pending.txt" ]; then
  sed -e 's/#.*//' "$B/pending.txt" | awk 'NF {print $1}' | while read -r p; do
    rm -rf "$T/src/${p#src/main/java/}"
  done
fi
RES=(-S "$B/src/main/res"); EXTRA=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$T/classes"; fi
    done
    if [ -d "$d/res" ]; then
      # aapt v1 knows <item type="id">, not the short <id> tag that newer AARs use
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # aapt v1 takes format="..." on an android: attr as a redefinition
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # aapt v1 needs every @id/x a library uses declared before it is referenced
      ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$d/res" | sed -E 's#@\+?id/##' | sort -u || true)
      if [ -n "$ids" ]; then
        mkdir -p "$d/res/values"
        { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$d/res/values/zz_aapt1_ids.xml"
      fi
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  # a library's R class only where the library declares resources
  if [ -s "$d/R.txt" ]; then
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA_ARG=$(IFS=:; echo "${EXTRA[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  --custom-package "$PKG" ${EXTRA_ARG:+--extra-packages "$EXTRA_ARG"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
