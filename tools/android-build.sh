#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the resources with aapt2 (run by Maven
# in generate-sources, from the project's root): target/resources.ap_ and R.java for ric.Jsho
# and each AAR's package under target/generated-sources/r.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_zips=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    # androidx.test AARs come with Robolectric and belong on the test class path only.
    case "$name" in
        androidx.test.*) classes="$T/test-classes"; linked=false ;;
        *) classes="$T/classes"; linked=true ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    if $linked; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$T/aapt/$name.zip"
            res_zips+=(-R "$T/aapt/$name.zip")
        fi
    fi
done

aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" \
    --manifest src/main/AndroidManifest.xml \
    --java "$T/generated-sources/r" \
    --auto-add-overlay --warn-manifest-validation \
    --extra-packages "$(IFS=:; echo "${packages[*]}"):app.resourceids:app.resources" \
    --stable-ids src/main/stable-ids.txt \
    "${res_zips[@]}" -R "$T/aapt/app.zip"
