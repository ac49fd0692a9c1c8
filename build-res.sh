#!/bin/bash
# Unpacks the AARs (classes onto the class path), then runs Debian's aapt over the app's and the AARs' resources.
set -e
B=$PWD
mkdir -p target/classes target/generated-sources/r
for f in target/aar-files/*.aar; do
    d=target/aars/$(basename $f .aar)
    [ -d $d ] && continue
    mkdir -p $d && (cd $d && jar xf $B/$f)
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && (cd target/classes && jar xf $B/$j)
    done
done
S=; P=
for d in target/aars/*; do
    if [ -n "$(ls $d/res 2>/dev/null)" ] || [ -s $d/R.txt ]; then
        [ -d $d/res ] && S="$S -S $d/res"
        P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    -I "$1" -J target/generated-sources/r -F target/resources.ap_ --extra-packages ${P#:}
