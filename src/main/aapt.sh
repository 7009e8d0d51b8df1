#!/bin/bash
# aapt.sh SRC_MAIN TARGET PACKAGE -- run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin:build-classpath wrote TARGET/aar/{main,test}.txt (':'-separated AAR paths).
set -euo pipefail
shopt -s nullglob
src=$1 out=$2 pkg=$3
res=(-S "$src/res")          # first -S wins: the app's res, then the libraries' in Maven's order
libs=()                      # library packages that get an R class (those with a non-empty R.txt)
explode() {                  # explode LIST_FILE CLASSES_DIR [collect]
  local files=() f d j
  IFS=: read -ra files < "$1" || true
  for f in "${files[@]}"; do
    d=$out/aar/$(basename "$f" .aar)
    rm -rf "$d"
    unzip -q -o "$f" -d "$d"
    # aapt2-only syntax in newer AARs -> aapt1: <id name=../>, and format= on android: attrs in styleables
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$j" -d "$2"; done
    if [ $# -gt 2 ]; then
      if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then libs+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")"); fi
    fi
  done
}
assets=(); if [ -d "$src/assets" ]; then assets=(-A "$src/assets"); fi
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
explode "$out/aar/main.txt" "$out/classes" collect
explode "$out/aar/test.txt" "$out/test-classes"
aapt package -f -m --auto-add-overlay \
  -M "$src/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${libs[*]}")" \
  -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
