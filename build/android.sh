#!/usr/bin/env bash
# Does for Maven what Android's build does for an app: unpacks each AAR that the pom copied to
# target/aars (its code goes on the classpath), then compiles the app's resources and those of its
# AARs with Debian's aapt into the R classes and the resource apk that Robolectric loads.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

res=(-S src/main/res)
packages=()
for scope in main test; do
    classes="$t/classes"
    [ "$scope" = test ] && classes="$t/test-classes"
    for aar in "$t/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$t/aar/$(basename "$aar" .aar)"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ "$scope" = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt v1 does not read <id name="..."/>; it reads the older <item type="id" .../>.
            find "$dir/res" -name '*.xml' -path '*values*' \
                -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    --custom-package com.dorvilia.wallpapers ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
