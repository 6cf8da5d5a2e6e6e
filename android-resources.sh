#!/bin/bash
# Build step that Maven runs before compiling (exec-maven-plugin, generate-sources).
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied
# to target/aar and puts their classes in the class output (test AARs in the test output). Then
# Debian's aapt compiles the app's and the libraries' resources into the R classes and the
# resource apk, which Robolectric finds through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
TARGET="$PWD/target"
resources=()
packages=()

# $1 = folder of AARs, $2 = class output
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        local dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$classes" ] && (cd "$2" && jar xf "$classes")
        done
        [ -d "$dir/res" ] && resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
}

unpack "$TARGET/aar/test" "$TARGET/test-classes"
resources=()
packages=()
unpack "$TARGET/aar/main" "$TARGET/classes"

mkdir -p "$TARGET/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$TARGET/test-classes/com/android/tools"
echo "android_resource_apk=$TARGET/resources.ap_" > "$TARGET/test-classes/com/android/tools/test_config.properties"
