#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the aar libraries that maven-dependency-plugin copied
# to target/aars, makes R and the resource package with aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
aars=$target/aars
work=$target/aar-unpacked
gen=$target/generated-sources/aapt
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for scope in compile test; do
    [ -d "$aars/$scope" ] || continue
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$aars/$scope"/*.aar; do
        dir=$work/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ "$scope" = test ] && continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=chihane.trans
EOF
