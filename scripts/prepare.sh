#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml). $1: the files of the first commit left out of the build.
# 1. Copies every other source file of 001_unnamed, 002_unnamed, src/main/java and stubs/*/src/main/java into target/src.
# 2. Unzips the support library and other AARs (target/aar) and puts their classes in target/classes.
# 3. Runs aapt once over the app's and the AARs' resources: R for every package, and target/app.ap_
#    (the app is the manifest's com.soldabex.safe.childrennetguard; its R stays com.soldabex.safe).
# 4. Writes the config Robolectric reads the app's resources from.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
excluded=" $(echo ${1:-}) "

rm -rf "$target/src"
# One tree by package, so that Kotlin finds the Java classes it uses; a class that two roots
# both hold would be a second copy, so it stops the build.
stage() { # $1: source root, $2: file relative to it
  local to=$target/src/$2
  if [ -e "$to" ]; then echo "prepare.sh: $2 stands in two source roots" >&2; exit 1; fi
  mkdir -p "$(dirname "$to")" && cp "$1/$2" "$to"
}
for dir in 001_unnamed/src/main/java 002_unnamed/src/main/java src/main/java; do
  (cd "$root/$dir" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
    [[ $excluded == *" $dir/${f#./} "* ]] || stage "$root/$dir" "${f#./}"
  done
done
# The stand-ins for SDKs that no registry serves (stubs/<sdk>/src/main/java) build with the app;
# stubs/server is the test-side server stand-in (a test source root in pom.xml).
for dir in "$root"/stubs/*/src/main/java; do
  [ -d "$dir" ] && [[ $dir != "$root/stubs/server/"* ]] || continue
  (cd "$dir" && find . -type f -name '*.java') | while read -r f; do stage "$dir" "${f#./}"; done
done

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=$root/src/main/assets
[ -d "$assets" ] || { assets=$target/assets; mkdir -p "$assets"; }
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --custom-package com.soldabex.safe \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.soldabex.safe
PROPS
