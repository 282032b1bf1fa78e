#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies that target/deps holds, puts their classes on the class
# path (target/classes; androidx.test into target/test-classes), and links every resource with
# Debian's aapt2 so that each keeps the id that the committed R.java gives it (package 0x6c).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/apklib $T/res $T/generated-sources/r
mkdir -p $T/aar $T/res $T/classes $T/test-classes $T/generated-sources/r

libs=()
packages=com.handmark.pulltorefresh.library
for aar in $T/deps/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    case "$name" in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
    if [ -d "$dir/res" ]; then
        $AAPT2 compile --dir "$dir/res" -o "$T/res/$name.zip"
        libs+=(-R "$T/res/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
done

unzip -qo $T/deps/com.github.chrisbanes.pulltorefresh.library.apklib -d $T/apklib
$AAPT2 compile --dir $T/apklib/res -o $T/res/pulltorefresh.zip
libs+=(-R $T/res/pulltorefresh.zip)

# One line a resource of R.java: com.jd.lib.mycalendar:layout/activity_mycalendar = 0x6c030000
awk '/public static final class/ { type = $5 }
     /public static final int/ { sub(";", "", $7); printf "com.jd.lib.mycalendar:%s/%s = 0x%08x\n", type, $5, $7 }' \
    src/main/java/com/jd/lib/mycalendar/R.java > $T/stable-ids.txt

$AAPT2 compile --dir src/main/res -o $T/res/app.zip
$AAPT2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --package-id 0x6c --allow-reserved-package-id --stable-ids $T/stable-ids.txt \
    --extra-packages "$packages" --java $T/generated-sources/r "${libs[@]}" $T/res/app.zip
# The committed R.java is the app's R class.
rm $T/generated-sources/r/com/jd/lib/mycalendar/R.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jd.lib.mycalendar
PROPS
