#!/bin/bash
# Compiles the resources with Debian's aapt, run by Maven before compiling. Unpacks each AAR that
# copy-dependencies put in target/aar, puts its classes in target/classes, writes R.java for the app
# and for each AAR's package, the resource apk, and the test config by which Robolectric finds them.
set -e
t=target
res=()
packages=mmc.interpolatorrm
for aar in $t/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d $t/classes
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads an id declared as <item type="id"/>, not as <id/>.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $packages \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=mmc.interpolatorrm
END
