#!/bin/bash
# Unpacks the AndroidX/Material AARs, merges their classes into target/classes (Robolectric's
# test-only AARs into target/test-classes), and runs Debian's aapt to make R and the resource apk.
set -euo pipefail
FRAMEWORK=$1
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
main=$(tr ':' '\n' < $T/aars-main.txt)
res=()
pkgs=()
for aar in $(tr ':' '\n' < $T/aars-test.txt); do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    out=$T/test-classes
    if grep -qxF "$aar" <<< "$main"; then
        out=$T/classes
        if [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
