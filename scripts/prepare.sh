#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml). $1: the files of the first commit left out of the build.
# 1. Links every other source file of 001_unnamed, 002_unnamed and src/main/java into target/src/<part>.
# 2. Unzips the support library and other AARs (target/aar) and puts their classes in target/classes.
# 3. Runs aapt once over the app's and the AARs' resources: R for every package, and target/app.ap_.
# 4. Writes the config Robolectric reads the app's resources from.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
excluded=" $(echo ${1:-}) "

rm -rf "$target/src"
for part in 001_unnamed 002_unnamed src; do
  [ $part = src ] && dir=src/main/java || dir=$part/src/main/java
  (cd "$root/$dir" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
    rel=$dir/${f#./}
    [[ $excluded == *" $rel "* ]] && continue
    mkdir -p "$(dirname "$target/src/$part/${f#./}")"
    ln -s "$root/$rel" "$target/src/$part/${f#./}"
  done
done

# The stand-ins for SDKs that no registry serves (stubs/<sdk>/src/main/java) build with the app;
# stubs/server is the test-side server stand-in (a test source root in pom.xml).
for dir in "$root"/stubs/*/src/main/java; do
  [ -d "$dir" ] && [[ $dir != "$root/stubs/server/"* ]] || continue
  name=$(basename "$(dirname "$(dirname "$(dirname "$dir")")")")
  (cd "$dir" && find . -type f -name '*.java') | while read -r f; do
    mkdir -p "$(dirname "$target/src/stubs-$name/${f#./}")"
    ln -s "$dir/${f#./}" "$target/src/stubs-$name/${f#./}"
  done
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
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.soldabex.safe
PROPS
