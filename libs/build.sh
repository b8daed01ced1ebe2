#!/bin/sh
# Unpacks the AARs' classes into target/classes and makes the R classes and resources with aapt.
set -e
cd target
rm -rf x r && mkdir -p x r classes/com/android/tools
res=""; pkgs="com.youth.banner:com.chongyoudi.chongyoudi"
for f in aar/*; do
  case $f in
    *.jar) unzip -qqo "$f" -x 'META-INF/*' -d classes ;;
    *.aar) d=x/$(basename "$f" .aar); unzip -qqo "$f" -d "$d"
      unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d classes
      [ -d "$d/res" ] && res="$res -S $d/res"
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" ;;
  esac
done
rm -f classes/module-info.class
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "$pkgs" -F app.ap_
echo "android_resource_apk=$(pwd)/app.ap_" > classes/com/android/tools/test_config.properties
