#!/usr/bin/env bash
# Maven can't unpack AARs: this puts their classes on the class paths and links the app's
# resources with aapt. Run by exec-maven-plugin in generate-sources, from the project's root, after
# maven-dependency-plugin has listed the AARs in target/aar-main.txt and target/aar-test.txt.
# Makes: target/classes (main AAR classes), target/test-classes (test-only AAR classes and
# Robolectric's test_config.properties), target/generated-sources/r (R classes) and
# target/resources.ap_ (the resource apk Robolectric loads).
set -euo pipefail
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resources=(-S "$root/src/main/res")
packages=()

# $1: the AAR, $2: where its classes go
unpack() {
  local dir
  dir=$aars/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects <id name="x"/>
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    resources+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}

main=$(tr ':' '\n' < "$target/aar-main.txt")
for aar in $main; do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' '\n' < "$target/aar-test.txt"); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${resources[@]}" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.landevio.catfakevideocall
PROPS
