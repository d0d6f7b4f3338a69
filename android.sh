#!/bin/bash
# Puts the AARs' classes on the class path; aapt makes R for each and Robolectric's resource apk.
set -e
cd target
mkdir -p classes r test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
    dir=$aar.d
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.apk
android_custom_package=com.solvedor.a4shared.shared4music
END
